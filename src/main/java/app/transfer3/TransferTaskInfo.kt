package app.transfer3

/** The name TransferTaskTypeSerializer gives the payload JSON of a stored task. */
typealias TransferTaskInfo = TransferTaskTypeJsonObj
