/*
 * Invoking this sends a single FtpQuotaRequest over the session, made from limit, a fixed -1 and
 * error, and waits for the RPC send.
 */
package app.transfer3

import app.action.FtpQuotaRequest
import app.protocol.FileError
import app.controller.RemoteDeviceSession
import kotlinx.coroutines.CoroutineScope

class ProgressFlowAction(
    private val controller: RemoteDeviceSession,
    private val limit: Int,
    private val error: FileError,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val request = FtpQuotaRequest(limit, -1, error)
        controller.sendRpcRequest(request)
    }
}
