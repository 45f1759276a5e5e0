/*
 * Runs the host's options loader in the current context. It then switches to the main dispatcher
 * to pass the loaded result, host, page key and parameters to CounterUpdateCoroutine2.
 */
package feedback

import app.mapping.ComponentContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PageKeyFetcher(
    private val host: ComponentContainer,
    private val pageKey: String,
    private val paramsJson: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val loaded = (host.advancedOptionsLoader as OptionsLoader).load()
        withContext(
            Dispatchers.Main,
            CounterUpdateCoroutine2(loaded, host, pageKey, paramsJson)
        )
    }
}
