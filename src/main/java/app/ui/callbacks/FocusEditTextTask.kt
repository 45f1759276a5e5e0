/*
 * A Runnable posted to an edit text's queue that focuses and selects it, opens the keyboard, or
 * does both, depending on its action code.
 */
package app.ui.callbacks

import androidx.appcompat.widget.AppCompatEditText
import app.ui3.showKeyboard

class FocusEditTextTask(
    private val text: AppCompatEditText,
    private val action: Int
) : Runnable {

    override fun run() {
        // Action 0 requests focus only when the field lacks it and then selects all, action 1 only
        // shows the keyboard, and any other value focuses and then shows it.
        when (action) {
            0 -> {
                if (!text.isFocused) {
                    text.requestFocus()
                }
                text.selectAll()
            }
            1 -> {
                text.showKeyboard()
            }
            else -> {
                text.requestFocus()
                text.showKeyboard()
            }
        }
    }
}
