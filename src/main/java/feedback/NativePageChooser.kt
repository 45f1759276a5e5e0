package feedback

import app.mapping.ComponentContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The page's show_native_page call. The app registers no native feedback pages, so every key
 * is answered through the page's on_not_implemented callback with the key that was asked for.
 */
class NativePageChooser(
    private val host: ComponentContainer,
    private val onChosen: String,
    private val onCancel: String?,
    private val onNotImplemented: String,
    private val nativePageKey: String,
    private val feedbackParameters: String
) {
    suspend fun choose() {
        FBDebugUtils.debugPrint("Native page not implemented: $nativePageKey, params=$feedbackParameters")
        withContext(Dispatchers.Main) {
            ComponentContainer.invokeCallback(host, onNotImplemented, nativePageKey)
        }
    }
}
