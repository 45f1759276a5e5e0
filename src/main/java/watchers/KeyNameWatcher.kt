package watchers

import android.text.Editable
import android.text.TextWatcher
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment

/**
 * Watches a name field of the key editor. Kind 1 is the plan name field: every change is kept
 * as the plan's name, which the save step submits (see PelraRixSubmitter).
 */
class KeyNameWatcher(
    private val kind: Int,
    private val fragment: VKEditFragment,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (kind == 1) {
            fragment.editorViewModel.planMeta.name = s?.toString().orEmpty()
        }
    }
}
