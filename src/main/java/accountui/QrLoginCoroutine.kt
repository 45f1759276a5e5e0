package accountui

import app.request.QrLoginRequest
import app.settings.ui.responseFetcher
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The scan-to-login request's job: sends [request] (confirm or cancel of the PC's QR login) and
 * gives its ApiResult; a failed call gives ErrorNetwork. ScanLoginActivity runs it on the IO
 * dispatcher. The second constructor argument is the unused completion of the compiled form.
 */
class QrLoginCoroutine(
    private val request: QrLoginRequest,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = request.responseFetcher()
}
