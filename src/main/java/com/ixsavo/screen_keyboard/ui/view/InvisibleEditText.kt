/*
 * Edit text that takes keyboard input without showing an editor: it is focusable, hides its cursor
 * and asks the IME for no enter action and no extract UI. The IME always gets one
 * InvisibleInputConnection wrapper, which is pointed at each new framework connection.
 */
package com.ixsavo.screen_keyboard.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import app.keyboard.input.InvisibleInputConnection

class InvisibleEditText(
    context: Context,
    attrs: AttributeSet?
) : AppCompatEditText(context, attrs, 0) {
    private val mInputConnection: InvisibleInputConnection
    private var onWindowFocusChangedListener: ((Boolean) -> Unit)? = null
    var onCommitTextListener:((String?,Int?) -> Unit)?=null
    init {
        isFocusable = true
        isFocusableInTouchMode = true
        isCursorVisible = false
        imeOptions =
            EditorInfo.IME_FLAG_NO_ENTER_ACTION or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        // Created once per view; onCreateInputConnection only swaps the connection it wraps.
        mInputConnection = InvisibleInputConnection(this)
    }


    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        val connection = super.onCreateInputConnection(outAttrs)
        // Route all input through the wrapper so committed text can be intercepted
        mInputConnection.setTarget(connection)
        return mInputConnection
    }



    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Called after super, so the view's own focus handling has run before the listener sees
        // the change.
        onWindowFocusChangedListener?.invoke(hasWindowFocus)
    }

    // A JVM name of its own: the onCommitTextListener property's setter has the same signature.
    @JvmName("setCommitTextListener")
    public fun setOnCommitTextListener(listener:(String?,Int?) -> Unit) {
       this.onCommitTextListener=listener
    }

    /**
     * Passing null removes the listener.
     */
    public fun setOnWindowFocusChanged(block: ((Boolean) -> Unit)?) {
        this.onWindowFocusChangedListener = block
    }
}
