package app.error2

/** 远程服务器发来的错误 */
// 错误码取低32位，并将第32位置1
class RemoteError(serverErrorCode: Int, msg: String = "") : TransferFailure(serverErrorCode.toUInt().toULong() or 0x100000000uL, "remoteErrorCode:$serverErrorCode $msg")
