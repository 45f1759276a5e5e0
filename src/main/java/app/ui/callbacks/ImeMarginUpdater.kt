/*
 * Lifts the layout above the IME through its bottom margin and decides whether the vk keyboard
 * shows.
 */
package app.ui.callbacks

import android.widget.LinearLayout
import com.ixsavo.virtual_key.ui.fragment.VKMacroEditFragment

class ImeMarginUpdater(private val fragment: VKMacroEditFragment) : suspend (Int) -> Unit {
    override suspend fun invoke(imeHeight: Int) {
        val layoutParams = fragment.binding.preLayout.layoutParams as LinearLayout.LayoutParams
        layoutParams.bottomMargin = imeHeight
        // Assigning layoutParams back is what makes the view apply the new margin.
        fragment.binding.preLayout.layoutParams = layoutParams
        if (imeHeight > 0) {
            fragment.hideVkKeyboard()
        } else {
            // Once the IME is gone, the vk keyboard comes back only when a step is selected and
            // that step is not a delay step.
            val selectedIndex = fragment.findSelectedIndex()
            if (selectedIndex == -1) {
                fragment.hideVkKeyboard()
            } else if (!fragment.isDelayStep(fragment.steps[selectedIndex])) {
                fragment.showVkKeyboard()
            }
        }
    }
}
