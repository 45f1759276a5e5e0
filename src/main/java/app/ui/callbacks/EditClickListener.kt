/*
 * Click handler that passes the bound option row to the fragment's updateLongPressState, with mode
 * "click" for index 0 and "lock" for every other index. The clicked view itself is not used.
 */
package app.ui.callbacks

import android.view.View
import com.ixsavo.virtual_key.databinding.OptionPairBinding as EditItemBinding
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment

class EditClickListener(
val fragment: VKEditFragment,
val target: EditItemBinding,
val index: Int
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        when (index) {
            0 -> {
                fragment.updateLongPressState(target, "click") }
            else -> {
                fragment.updateLongPressState(target, "lock") }
        }
    }
}
