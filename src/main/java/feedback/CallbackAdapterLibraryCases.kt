package feedback

// Library-internal cases of CallbackAdapter (modes 1 and 2: a Compose effect start and a press
// gesture handler of the served Compose libraries); no app code constructs these modes.
// Kept out of the build (see out-of-build.txt).

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import app.compose.ComposeEffect
import app.compose.ComposeEffectJob
import app.gesture.PressState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CallbackAdapterLibraryCases(
    private val delegate: Function<*>,
    private val holderA: Any?,
    private val holderB: Any?,
    private val holderC: Any?,
    private val mode: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (mode) {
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
