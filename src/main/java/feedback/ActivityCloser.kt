package feedback

import app.mapping.ComponentContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The page's get_token call (BridgeCallHandler type 4): fetches the feedback token and answers on
 * the main thread, the token to [onSuccess], or "0" to [onError] when no token could be had.
 */
class ActivityCloser(
    private val host: ComponentContainer,
    private val onSuccess: String,
    private val onError: String?
) {
    suspend fun close() {
        val token = (host.clientConfig as FeedbackClientConfig).getToken()
        withContext(Dispatchers.Main) {
            CommandCoroutine(token, host, onSuccess, onError, null).invoke(this, null)
        }
    }
}
