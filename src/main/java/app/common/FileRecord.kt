package app.common

import java.nio.ByteBuffer

/**
 * One record of a log file as [app.font.AppHelpers.readNextRecord] finds it: its type marker, where
 * it starts, the sizes of its header and payload, the header's flags byte (the hour the record
 * begins in) and, for compressed records, the 64 bytes of extra data after the header.
 */
class FileRecord {
    @JvmField var type: Byte = 0
    @JvmField var offset: Long = 0L
    @JvmField var headerSize: Int = 0
    @JvmField var dataSize: Int = 0
    @JvmField var flags: Byte = 0
    @JvmField var extraData: ByteBuffer = ByteBuffer.allocate(0)
}
