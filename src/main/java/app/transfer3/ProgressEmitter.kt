/*
 * When invoked, builds an FtpQuotaRequest from the given limit and error, with a fixed -1 as its
 * second argument, and sends it through the session's RPC call.
 */
package app.transfer3

import app.action.FtpQuotaRequest
import app.protocol.FileError
import app.controller.RemoteDeviceSession
import kotlinx.coroutines.CoroutineScope

class ProgressEmitter(
    private val controller: RemoteDeviceSession,
    private val limit: Int,
    private val error: FileError
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val request = FtpQuotaRequest(limit, -1, error)
        controller.sendRpcRequest(request)
    }
}
