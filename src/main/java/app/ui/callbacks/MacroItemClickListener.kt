package app.ui.callbacks

import android.view.View
import com.ixsavo.virtual_key.ui.fragment.VKMacroEditFragment

/**
 * A tap on a macro step row (mode 0 key, 1 delay, 2 operation): the step at [position] is
 * selected, or deselected when it already is; the fragment keeps at most one step selected and
 * opens the matching editor.
 */
class MacroItemClickListener(
    private val item: SelectedData,
    private val fragment: VKMacroEditFragment,
    private val position: Int,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        require(mode in 0..2) { "Unknown MacroItemClickListener mode $mode" }
        fragment.selectStep(position, !item.selected)
    }
}
