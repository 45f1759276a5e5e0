package app.convert

import app.action.BaseMessageHandler
import app.action.CaptureSettingErrorHandler
import app.action.ClipboardChangeNotice
import app.action.ClipboardErrorHandler
import app.action.ClipboardRpcRequest
import app.action.CursorShape
import app.action.DirectoryListingHandler
import app.action.FileAskMessage
import app.action.FileDataMessage
import app.action.FileDetailsHandler
import app.action.FileExistResponseHandler
import app.action.FileFinishMessage
import app.action.FileInfoResponseHandler
import app.action.FtpProgressHandler
import app.action.FtpRequestNoOpHandler
import app.action.FtpResultHandler
import app.action.FtpStatusHandler
import app.action.FtpSwitchHandler
import app.action.MessageBytesHandler
import app.action.MessageFieldsHandler
import app.action.MumuSettingAction
import app.action.PassThroughMessageHandler
import app.action.PlainMessageHandler
import app.action.PositionMessageHandler
import app.action.QuitSuperScreenResponseHandler
import app.action.ResponseNoOpHandler
import app.action.RpcRequestNoOpHandler
import app.action.ScreenEventRetry
import app.action.ScreenEventStatus
import app.action.SimpleActionFeatureFlagHandler
import app.action.StatusResponseHandler
import app.action.SystemStateHandler
import app.action.SystemStateNoOpHandler
import app.action.TaskListHandler
import app.protocol.ActionTypeConstants
import app.protocol.FileTransferFtpRequest
import app.protocol.FileTransferFtpResponse
import app.protocol.Message2
import app.protocol.MumuOperate
import app.protocol.ReportError
import app.protocol.RomMessage
import app.protocol.RpcRequest
import app.protocol.RpcResponse
import app.protocol.SystemStateChange
import com.ixsavo.proto.ActiveWindowChange
import com.ixsavo.proto.EmulatorListMessage
import com.ixsavo.proto.EmulatorNotifyMessage
import com.ixsavo.proto.EmulatorProgressMessage
import com.ixsavo.proto.WindowChangeMessage

/**
 * Turns a control, text or file message from the remote PC into the handler object the app's
 * listeners work with: the handler is picked by the message part that is set (Message2 carries at
 * most one) and then reads that part through its onMessage. RPC requests come back as
 * app.action.RpcRequestHandler subclasses and RPC responses as AbstractRpcResponseHandler
 * subclasses, so the streamer service can route them to their own callbacks.
 */
fun toAppMessage(message: Message2): BaseMessageHandler {
    val handler: BaseMessageHandler = when {
        message.rpcRequest != null -> requestHandler(message.rpcRequest)
        message.rpcResponse != null -> responseHandler(message.rpcResponse)
        message.simpleAction != null -> SimpleActionFeatureFlagHandler()
        message.screens != null -> TaskListHandler()
        message.captureChange != null -> WindowChangeMessage()
        message.mumuOperate != null -> mumuHandler(message.mumuOperate)
        message.romMessage != null -> romHandler(message.romMessage)
        message.reportError != null -> errorHandler(message.reportError)
        message.systemMetrics != null -> MessageFieldsHandler()
        message.reportQosStats != null -> FileDetailsHandler()
        message.systemStateChange != null -> systemStateHandler(message.systemStateChange)
        message.activeWindowChange != null -> ActiveWindowChange()
        else -> UnhandledMessage()
    }
    handler.onMessage(message)
    return handler
}

/**
 * A message whose part no handler reads (for example an echo of a command the app sent); it keeps
 * only the sequence number and the text of the message, for logging.
 */
class UnhandledMessage : PlainMessageHandler()

private fun requestHandler(request: RpcRequest): BaseMessageHandler {
    val ftp = request.fileTransferFtpRequest
    return when {
        ftp != null -> ftpRequestHandler(ftp)
        request.textChangeRequest != null -> ClipboardRpcRequest()
        else -> RpcRequestNoOpHandler()
    }
}

private fun ftpRequestHandler(request: FileTransferFtpRequest): BaseMessageHandler = when {
    request.fileAsk != null -> FileAskMessage()
    request.fileBlock != null -> FileDataMessage()
    request.complete != null -> FileFinishMessage()
    else -> FtpRequestNoOpHandler()
}

private fun responseHandler(response: RpcResponse): BaseMessageHandler {
    val ftp = response.fileTransferFtpResponse
    return when {
        ftp != null -> ftpResponseHandler(ftp)
        response.captureSetting != null -> CaptureSettingErrorHandler()
        response.privateScreenSetting != null -> ClipboardChangeNotice()
        response.textChangeResponse != null -> ClipboardErrorHandler()
        response.mouseSwitchResponse != null -> StatusResponseHandler()
        response.quitSuperScreen != null -> QuitSuperScreenResponseHandler()
        else -> ResponseNoOpHandler()
    }
}

private fun ftpResponseHandler(response: FileTransferFtpResponse): BaseMessageHandler = when {
    response.sendResponse != null -> FileInfoResponseHandler()
    response.receiveResponse != null -> FtpResultHandler()
    response.fileConfirm != null -> FtpProgressHandler()
    response.blockConfirm != null -> FtpStatusHandler()
    response.result != null -> FtpSwitchHandler(0)
    response.fileExistResponse != null -> FileExistResponseHandler()
    response.fileDirectory != null -> DirectoryListingHandler()
    else -> ResponseNoOpHandler()
}

private fun mumuHandler(operate: MumuOperate): BaseMessageHandler = when {
    operate.playerList != null -> EmulatorListMessage()
    operate.notifyResult != null -> EmulatorNotifyMessage()
    operate.notifyProcess != null -> EmulatorProgressMessage()
    operate.setting != null -> MumuSettingAction()
    else -> UnhandledMessage()
}

/** Snapshot bytes of an emulator go to MessageBytesHandler; a JSON value to PositionMessageHandler. */
private fun romHandler(rom: RomMessage): BaseMessageHandler =
    if (rom.byteValue.size > 0) MessageBytesHandler() else PositionMessageHandler()

/**
 * Errors of a capture (desktop, window or emulator) concern one screen, whose id is in typeValue;
 * an error that names no action is a connection-level one; any other action failed on the PC.
 */
private fun errorHandler(error: ReportError): BaseMessageHandler = when (error.action) {
    ActionTypeConstants.ACTION_TYPE_CAPTURE_DESKTOP,
    ActionTypeConstants.ACTION_TYPE_CAPTURE_WINDOW,
    ActionTypeConstants.ACTION_TYPE_CAPTURE_MUMU,
    ActionTypeConstants.ACTION_TYPE_STOP_CAPTURE,
    ActionTypeConstants.ACTION_TYPE_RESTART_CAPTURE,
    ActionTypeConstants.ACTION_TYPE_QUIT_CAPTURE -> ScreenEventStatus()
    ActionTypeConstants.ACTION_TYPE_ECHO_REQUEST -> PassThroughMessageHandler()
    else -> ScreenEventRetry()
}

private fun systemStateHandler(change: SystemStateChange): BaseMessageHandler = when {
    change.sdState != null -> SystemStateHandler()
    change.cursorShape != null -> CursorShape()
    else -> SystemStateNoOpHandler()
}
