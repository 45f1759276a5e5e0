package app.ui.callbacks

import android.view.View
import androidx.lifecycle.Observer
import com.ixsavo.virtual_key.databinding.FragmentVkMacroEditBinding
import com.ixsavo.virtual_key.ui.fragment.VKMacroEditFragment

/**
 * Follows the macro's step list: the click/press/release selector shows only while an action (or
 * the start step that becomes one) is selected, and save is enabled once the macro has an action.
 */
class MacroStepsObserver(
    private val binding: FragmentVkMacroEditBinding,
    private val fragment: VKMacroEditFragment,
) : Observer<ArrayList<DownloadCheckpoint>> {
    override fun onChanged(value: ArrayList<DownloadCheckpoint>) {
        val actionSelected = fragment.findSelectedActionIndex() != -1 || fragment.findSelectedStartIndex() != -1
        binding.actionLayout.visibility = if (actionSelected) View.VISIBLE else View.GONE
        binding.saveTv.isEnabled = value.any { fragment.isActionStep(it) }
    }
}
