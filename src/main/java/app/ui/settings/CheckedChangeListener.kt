package app.ui.settings

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatEditText
import rows.DelayRowBinding

/**
 * Check box of a password dialog (DelayRowBinding kind 10: input and checkBox). Kind 1: the box
 * shows the typed password in plain text while checked and masks it again when cleared, keeping
 * the cursor at the end.
 */
class CheckedChangeListener(
    private val binding: DelayRowBinding,
    private val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            1 -> {
                val input = binding.input as AppCompatEditText
                input.transformationMethod =
                    if (isChecked) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
                input.setSelection(input.text?.length ?: 0)
            }
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }
}
