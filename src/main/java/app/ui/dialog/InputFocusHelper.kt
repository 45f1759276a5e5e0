/*
 * Keeps a held view clear of system insets and manages the soft keyboard for it. Inset changes
 * become the held view's bottom padding. A focus request picks an editor target and, only if that
 * target has window focus, posts a ViewRunnable that shows the keyboard.
 */
package app.ui.dialog

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

open class InputFocusHelper(val view: View?) : OnApplyWindowInsetsListener {
    /**
     * Pads the view given to the constructor, not the view the insets were sent to, and throws if
     * that view is null. The insets are returned unconsumed, so they keep going to other
     * listeners.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val c = insets.getInsets(
            647,
        )
        val bottom = c.bottom
        val view1 = this.view!!
        view1.setPadding(
            view1.getPaddingLeft(),
            view1.getPaddingTop(),
            view1.getPaddingRight(),
            bottom,
        )
        return insets
    }

    open fun hideKeyboard() {
        val view = view
        if (view != null) {
            val imm = view.context.getSystemService("input_method") as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    open fun requestEditorFocus() {
        val view = view
        if (view != null) {
            val isInEditMode = view.isInEditMode
            var view1: View? = view
            // A text editor, or any view in edit mode, takes focus itself. Otherwise the root's
            // current focus is the target, and the content frame is used when nothing is focused.
            if (!isInEditMode && !view.onCheckIsTextEditor()) view1 = view.rootView.findFocus()
            else view.requestFocus()
            var view2 = view1
            if (view1 == null) view2 = view.getRootView().findViewById<View?>(
                android.R.id.content,
            )
            // Kind 5 falls into ViewRunnable's default branch, which calls showSoftInput with
            // flags 0.
            if (view2 != null && view2.hasWindowFocus()) view2.post(
                ViewRunnable(
                    view2,
                    5,
                ),
            )
        }
    }
}
