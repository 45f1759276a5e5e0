/*
 * Opens a native page through the session and hands it a CallerHolder that wraps the suspended
 * continuation. The return type is Nothing, so the call cannot complete with a value; it ends only
 * when resumed with an exception or cancelled.
 */
package feedback

import hybrid.HybridConfig as FeedbackSession
import app.mapping.ComponentContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

class PageResultAwaiter(
    private val host: ComponentContainer,
    private val pageId: String,
    private val channel: String,
    private val tag: String,
    private val nativePageKey: String,
    private val paramsJson: String?
) : suspend (CoroutineScope) -> Nothing {

    // Suspends until the opened native page resumes the caller.
    override suspend fun invoke(scope: CoroutineScope): Nothing =
        suspendCancellableCoroutine { caller ->
            val pageCaller = CallerHolder(caller)
            (host.session as FeedbackSession).openNativePage(nativePageKey, paramsJson!!, pageCaller)
        }
}
