package app.recycler.ui

import android.view.View
import app.ui.callbacks.MacroListDiffer
import com.ixsavo.virtual_key.ui.fragment.VKMacroEditFragment

/**
 * Runs once, on the next layout of the view it is added to. Kind 5: the macro editor's first list
 * submission, which waits until its view has a measured size.
 */
class HeaderFooterAdapter(
    private val kind: Int,
    private val target: Any,
    private val arg: Any?,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        v.removeOnLayoutChangeListener(this)
        when (kind) {
            5 -> {
                val fragment = target as VKMacroEditFragment
                fragment.ensureDefaultStep()
                fragment.stepsLiveData.setValue(fragment.steps)
                (arg as MacroListDiffer).submitItems(fragment.steps)
            }
            else -> throw IllegalArgumentException("Unknown layout listener kind: $kind")
        }
    }
}
