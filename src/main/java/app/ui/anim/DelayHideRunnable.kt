package app.ui.anim

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.ixsavo.virtual_key.ui.fragment.VKMacroEditFragment

/**
 * Work posted to a macro row's view. Kind 3 runs after a delay row is deselected: its delay
 * editor gives up focus and the soft keyboard it opened is hidden, unless the fragment's view is
 * already gone.
 */
class DelayHideRunnable(
    private val kind: Int,
    private val view: View,
    private val fragment: VKMacroEditFragment,
) : Runnable {
    override fun run() {
        when (kind) {
            3 -> {
                if (fragment.view == null) return
                view.clearFocus()
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }

            else -> throw IllegalArgumentException("Unknown DelayHideRunnable kind $kind")
        }
    }
}
