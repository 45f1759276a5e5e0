package feedback

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import app.compose.ComposeEffect
import app.compose.ComposeEffectJob
import hybrid.HybridConfig as FeedbackSession
import app.gesture.PressState
import app.mapping.ComponentContainer
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One adapter with three behaviours chosen by mode. The holders are cast per mode, so pairing a
 * mode with the wrong holders throws ClassCastException.
 */
class CallbackAdapter(
    private val delegate: Function<*>,
    private val holderA: Any?,
    private val holderB: Any?,
    private val holderC: Any?,
    private val mode: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> {
                val uriList = p1 as List<Uri>
                // An empty list skips the upload and only runs the delegate.
                if (uriList.isEmpty()) {
                    (delegate as ToStringHelper).invoke()
                } else {
                    val notifier = holderC as Notifier
                    val onUploaded = holderB as ClickActionInner
                    val host = holderA as ComponentContainer
                    val holder = (host.session as FeedbackSession).callbackHolder as ScopeHolder
                    // The upload runs on IO so the picker result callback returns at once.
                    holder.scope.launch(
                        Dispatchers.IO,
                        block = DeviceDetail(uriList, host, onUploaded, notifier)
                    )
                }
                Unit
            }
            1 -> {
                ComposeEffect(delegate as Function0<*>, holderA as MutableState<*>, holderB as MutableState<*>, holderC as CoroutineScope)
            }
            else -> {
                // Order matters here: holderA becomes true, the job starts with a fresh
                // PressState, and holderC holds that state before the delegate receives the
                // offset.
                val offset = p1 as Offset
                val isUploading = java.lang.Boolean.TRUE
                (holderA as MutableState<Any>).value = isUploading
                val deferredAction = PressState()
                (holderB as CoroutineScope).launch(block = ComposeEffectJob(deferredAction))
                (holderC as MutableState<Any?>).value = deferredAction
                (delegate as Function1<Any?, Any?>).invoke(offset)
                Unit
            }
        }
    }
}
