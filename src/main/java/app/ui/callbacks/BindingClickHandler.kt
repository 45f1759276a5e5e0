/*
 * Serves two callbacks chosen by kind: kind 0 takes a clicked View and resets preLayout, and any
 * other kind enables confirmButton only for an Int of 2 or more.
 */
package app.ui.callbacks

import android.view.View
import com.ixsavo.virtual_key.databinding.FragmentVkAddBinding

class BindingClickHandler(
    private val binding: FragmentVkAddBinding,
    private val kind: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        if (kind == 0) {
            val v = p1 as View
            binding.preLayout.reset(true)
            return Unit
        }
        val intValue = p1 as Int
        binding.confirmButton.isEnabled = intValue >= 2
        return Unit
    }
}
