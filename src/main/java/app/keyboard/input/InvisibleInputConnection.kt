/*
 * Turns input-method calls on the hidden edit text into calls to its onCommitTextListener. Each
 * call carries either a string or a key code, with the other left null. composingText is the
 * shared state: setComposingText stores it, commitText clears it, and finishComposingText emits it
 * and then clears it. Because of this, composed text reaches the listener once, whether a commit
 * or a finish ends it. Every override then passes the call on to the wrapped connection.
 */
package app.keyboard.input

import android.view.KeyEvent
import android.view.inputmethod.InputConnectionWrapper
import app.stacktrace.Logger2
import com.ixsavo.screen_keyboard.ui.view.InvisibleEditText

class InvisibleInputConnection(
    private val editText: InvisibleEditText
) : InputConnectionWrapper(null, true) {


    /**
     * Holds the last composing text, which finishComposingText emits unless a commit has
     * already cleared it.
     */
    private var composingText = ""

    override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
        Logger2.log("commitText ($text)")
        val result = super.commitText(text, newCursorPosition)
        text?.let {
            if (it.isNotEmpty()) {
                // Only a whole line break matches, so "a\n" is sent as plain text.
                val newLineList = listOf("\n", "\r\n", "\r")

                // A committed line break is forwarded as an Enter key press
                if (newLineList.contains(it.toString())) {
                    editText.onCommitTextListener?.invoke(null, KeyEvent.KEYCODE_ENTER)
                } else {
                    editText.onCommitTextListener?.invoke(it.toString(), null)
                }

                // Clearing here stops a later finishComposingText from sending the text this
                // commit replaced.
                composingText = ""
            }
        }

        return result
    }

    override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
        // Sends one DEL whatever the lengths, so deleting 3 characters gives a single callback.
        editText.onCommitTextListener?.invoke(null, KeyEvent.KEYCODE_DEL)

        return super.deleteSurroundingText(beforeLength, afterLength)
    }

    override fun finishComposingText(): Boolean {
        Logger2.log("finishComposingText ($composingText)")

        if (composingText.isNotEmpty()) {
            editText.onCommitTextListener?.invoke(composingText, null)
        }

        composingText = ""

        return super.finishComposingText()
    }

    override fun sendKeyEvent(event: KeyEvent?): Boolean {
        event?.let {
            Logger2.log("sendKeyEvent ${it.keyCode}, ${it.action}")

            // Only key releases count, so each press-and-release pair gives one callback.
            if (it.action == KeyEvent.ACTION_UP) {
                if (it.keyCode == KeyEvent.KEYCODE_ENTER ||
                    it.keyCode == KeyEvent.KEYCODE_DEL
                ) {
                    editText.onCommitTextListener?.invoke(null, it.keyCode)
                }
            }
        }

        return super.sendKeyEvent(event)
    }

    override fun setComposingText(text: CharSequence?, newCursorPosition: Int): Boolean {
        Logger2.log("setComposingText ($text)")
        text?.let {
            // An empty update clears the earlier text, so finishing emits nothing.
            composingText = it.toString()
        }

        return super.setComposingText(text, newCursorPosition)
    }
}
