/*
 * Handles the outcome of sending one block: a status code of 1 counts the block as sent, and any
 * other code takes a failure path that the sending flag lets run once. That path logs the error,
 * sends an FtpQuotaRequest marked FT_CANCELED over the session, and hands the BlockError to
 * transferBlock.
 */
package app.transfer3

import app.action.AbstractFtpResponseHandler
import app.action.FtpQuotaRequest
import app.controller.RemoteDeviceSession
import app.error2.BlockError
import app.protocol.FileError
import app.room.ParseResult
import app.room.ParsedSuccess
import app.room.RpcFailure
import app.stacktrace.Logger2
import app.dispatch2.HashUtil
import com.tencent.mars.xlog.Log
import java.util.concurrent.atomic.AtomicBoolean

internal suspend fun TransferSender.sendBlockAction(result: ParseResult, lock: Id.j, sending: AtomicBoolean, controller: RemoteDeviceSession, progressUnit: Int, totalSize: Int) {
    // The code comes from the parsed status, or from the failure's handler; that cast throws if
    // rpcError is not an AbstractFtpResponseHandler.
    val errno = when (result) {
        is ParsedSuccess -> result.status.code
        is RpcFailure -> (result.rpcError as AbstractFtpResponseHandler).status.code
    }
    if (errno == 1) {
        lock.d()
        // Each successful block adds a fixed 204800 bytes to sentBytes, which speedMonitorLoop
        // samples for progress.
        sentBytes.addAndGet(204800L)
        return
    }
    // Only the caller that flips sending from false to true goes on, so concurrent or later
    // failures return without reporting again.
    val block = !sending.compareAndSet(false, true)
    if (block) return
    sending.set(true)
    val remote = BlockError(errno)
    val filePath = HashUtil.concat("[", Logger2.prefix, "][TransferSender2]")
    Log.w(filePath, transferId + " Send block " + remote.detail)
    val quotaReq = FtpQuotaRequest(progressUnit, totalSize, FileError.FT_CANCELED)
    controller.sendRpcRequest(quotaReq)
    TransferSender.transferBlock(this, remote)
}
