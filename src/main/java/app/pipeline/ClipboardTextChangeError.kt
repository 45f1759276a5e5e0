/*
 * Acts as one function object whose behaviour is picked by kind, with first and second as captured
 * values and o as the call argument, each cast to whatever the chosen branch needs. Kind 3 removes
 * a key from the repository's pending collection. Kind 4 either runs a callback or finishes the
 * activity, depending on the action. Kind 5 writes a string into an editor and hands both to the
 * store. Every other kind resets the horizontal padding of a shimmer placeholder from two boolean
 * states.
 */
package app.pipeline

import android.view.View
import android.widget.LinearLayout
import app.bridge.ClipboardTextChangeError_Action
import app.elnetix.ObnoDexRepository
import app.datastore.PreferenceEditor
import app.prefs.PreferenceStoreHelper
import app.state.StateHolder
import androidx.compose.runtime.State as StateValue
import app.support2.RuntimeFailure
import com.ixsavo.web.databinding.LayoutShimmerPlaceHolderBinding
import com.ixsavo.web.ui.bridge.BridgeWebActivity
import app.util2.dpToPx

class ClipboardTextChangeError(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        // The casts depend on kind, so building an instance with values of the wrong types fails
        // with ClassCastException only when it is invoked.
        when (kind) {
            3 -> {
                (first as ObnoDexRepository).pending.remove(second as String?)
                return Unit
            }

            4 -> {
                val action = o as ClipboardTextChangeError_Action
                // Ordinal 0 runs first as a callback and ordinal 1 finishes the activity held in
                // second; any other ordinal throws RuntimeFailure.
                when (action.ordinal) {
                    0 -> (first as () -> Any?).invoke()
                    1 -> (second as BridgeWebActivity).finish()
                    else -> throw RuntimeFailure(0)
                }
                return Unit
            }

            5 -> {
                val editor = o as PreferenceEditor
                val store = first as PreferenceStoreHelper
                val value = second as String?
                editor.set(PreferenceStoreHelper.valueKey, value)
                // The editor already holds the value under valueKey when update receives it.
                store.update(editor, value)
                // This branch returns null, while every other branch returns Unit.
                return null
            }

            else -> {
                val view: View = o as LinearLayout
                val binding = view.tag as LayoutShimmerPlaceHolderBinding
                val isKeyboardShowing = (first as StateValue<*>).value as Boolean
                val hasSuggestions = (second as StateValue<*>).value as Boolean
                // Keyboard showing with suggestions gives 114 dp, showing without suggestions
                // gives 40 dp, and a hidden keyboard gives 16 dp whatever hasSuggestions is.
                val dp = if (isKeyboardShowing) {
                    if (hasSuggestions) 114 else 40
                } else 16
                val resources = view.context.resources
                val padding = dpToPx(resources, dp)
                val topLayout = binding.topLayout
                // Only left and right change; top and bottom keep their current values, and both
                // layouts get the same value.
                topLayout.setPadding(padding, topLayout.paddingTop, padding, topLayout.paddingBottom)
                val itemLayout = binding.itemLayout
                itemLayout.setPadding(padding, itemLayout.paddingTop, padding, itemLayout.paddingBottom)
                return Unit
            }
        }
    }
}
