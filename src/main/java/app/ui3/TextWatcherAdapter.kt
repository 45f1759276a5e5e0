package app.ui3

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Shows the clear icon [iconRes] at the end of the field while it holds text and removes it when
 * the field is empty; the touch listener that setupEditText adds clears the text on a tap on it.
 */
class TextWatcherAdapter(private val editText: EditText, private val iconRes: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (s.isNullOrEmpty()) 0 else iconRes, 0)
    }
}
