/*
 * Switches the keyboard title bar between its normal and reverse-mode layouts by setting the
 * visibility of four views from one flag.
 */
package app.screen.keyboard

import android.view.View
import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment

class KeyboardTitleVisibilityCollector(private val fragment: ScreenKeyboardFragment) {

    suspend fun invoke(reverseMode:Boolean){
        with(fragment.binding.titleLayout){
            // The two pairs always take opposite states, and GONE also frees the space they took
            // in the layout.
            keyTitleTl.visibility = if (!reverseMode) View.VISIBLE else View.GONE
            closeIv.visibility = if (!reverseMode) View.VISIBLE else View.GONE
            reverseSKLayout.visibility = if (reverseMode) View.VISIBLE else View.GONE
            finishSKLayout.visibility = if (reverseMode) View.VISIBLE else View.GONE
        }
    }
}
