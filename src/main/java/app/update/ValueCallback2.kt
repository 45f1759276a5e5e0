/*
 * Dispatches one-argument callbacks by caseId, and every case works on the same state holder. Some
 * cases store the argument, or a value derived from it, in the state; others call the function the
 * state holds. Case 5 returns a new object built on the state rather than Unit. Case 7 wires a
 * registry with a case-8 instance on the same state, so a later result calls the stored callback
 * and then clears it.
 */
package app.update

import android.net.Uri
import app.allavio.DispatchLambda
import app.effects.StateDisposable
import app.input.GestureEvent
import app.measure.NodeCoordinates
import app.protocol.ProtoEnumHelper
import app.register.AnnotationDeque
import app.state.AnyMutableState as MutableValue
import app.mapping.ParagraphLayout
import app.theme.SchemeHolder

class ValueCallback2(state: MutableValue, caseId: Int) : Function1<Any?, Any?> {

    /**
     * Any value not matched by a branch, negatives included, reaches else, which stores the
     * argument just like 9 and 10.
     */
    @JvmField
    val caseId: Int = caseId

    @JvmField
    val state: MutableValue = state

    override fun invoke(o: Any?): Any? {
        return when (caseId) {
            0 -> {
                val layout = o as ParagraphLayout
                // A paragraph of zero or one line yields 3; two or more lines yield 5.
                val maxLines = if (layout.paragraph.lineCount <= 1) 3 else 5
                val lines = ProtoEnumHelper(maxLines)
                this.state.value = lines
                Unit
            }
            // Cases 1, 2 and 6 need the state to hold a Function1 when called, or the cast throws;
            // case 2 also needs that function to return a Number.
            1 -> {
                val f = o as Float
                (this.state.value as Function1<Any?, Any?>).invoke(f)
                Unit
            }
            2 -> {
                val f = o as Float
                ((this.state.value as Function1<Any?, Any?>).invoke(f) as Number).toFloat()
            }
            3 -> {
                val scheme = o as SchemeHolder
                val selected = if (scheme.isDark) scheme.dark else scheme.light
                this.state.value = selected
                Unit
            }
            4 -> {
                val list = o as List<*>?
                val state: MutableValue? = this.state
                if (state != null) {
                    state.value = list
                }
                Unit
            }
            5 -> StateDisposable(8, this.state)
            6 -> {
                val event = o as GestureEvent?
                (this.state.value as Function1<Any?, Any?>).invoke(event)
                Unit
            }
            7 -> {
                val registry = o as AnnotationDeque
                val state = this.state
                // The result callback shares this state, so it reads and clears the same callback
                // slot that case 8 uses.
                val onResult = ValueCallback2(state, 8)
                registry.first = onResult
                val onCancel = DispatchLambda(state, 16)
                registry.second = onCancel
                Unit
            }
            8 -> {
                val uris = o as List<*>
                val state = this.state
                val callback = state.value as Function1<Any?, Any?>?
                if (callback != null) {
                    callback.invoke((uris as Collection<Uri>).toTypedArray())
                }
                // The state is cleared even when no callback was stored, so each stored callback
                // is called at most once.
                state.value = null
                Unit
            }
            9 -> {
                this.state.value = o as NodeCoordinates?
                Unit
            }
            10 -> {
                this.state.value = o as NodeCoordinates?
                Unit
            }
            else -> {
                this.state.value = o as NodeCoordinates?
                Unit
            }
        }
    }
}
