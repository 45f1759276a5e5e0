package app.transfer3

import app.action.FtpQuotaRequest
import app.protocol.FileError
import app.controller.StreamerController2
import kotlinx.coroutines.CoroutineScope

class ProgressEmitter(
    private val controller: StreamerController2,
    private val limit: Int,
    private val error: FileError
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The second argument is always -1; only limit and error come from the caller.
        val request = FtpQuotaRequest(limit, -1, error)
        controller.sendRpcRequest(request)
    }
}
