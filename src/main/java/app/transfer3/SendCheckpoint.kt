package app.transfer3

import app.media.FileInfo

/*
 * One checkpoint of a send, under the names its users give it: the service restores it as
 * SendCheckpoint, the sender holds it as CheckpointOptions. It is stored as a SenderCheckpoint
 * (version, is_started_transfer_data, is_transfer_file_end).
 */
typealias SendCheckpoint = SenderCheckpoint

typealias CheckpointOptions = SenderCheckpoint

/** Whether the PC has started receiving data; a restart then comes back paused. */
var SenderCheckpoint.started: Boolean
    get() = isStartedTransferData
    set(value) {
        isStartedTransferData = value
    }

/** The service's name for [SenderCheckpoint.isStartedTransferData] when it restores a checkpoint. */
var SenderCheckpoint.transferred: Boolean
    get() = isStartedTransferData
    set(value) {
        isStartedTransferData = value
    }

/** The service's name for [SenderCheckpoint.isTransferFileEnd] when it restores a checkpoint. */
var SenderCheckpoint.token: Boolean
    get() = isTransferFileEnd
    set(value) {
        isTransferFileEnd = value
    }

/** The display name of a picked phone file. */
val FileInfo.name: String
    get() = displayName
