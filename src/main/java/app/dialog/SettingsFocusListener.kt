/*
 * Validates the width, height or dpi input (mode 0, 1 or any other value) when it loses focus,
 * using the same logic in each of three branches. Blank text is replaced by the value stored in
 * the edited resolution. An out-of-range number is clamped to the dialog's range, written back and
 * explained in a popup. In both the clamped and the valid case, save is enabled and the settings,
 * if present, are marked dirty. The typed value is not stored here; SettingsClickListener reads
 * the inputs when saving.
 */
package app.dialog

import android.view.View
import app.toast.showFragmentPopup
import app.ui3.enable
import com.ixsavo.app.R
import com.ixsavo.app.databinding.DialogEmulatorSettingsBinding
import com.ixsavo.app.ui.dialog.EmulatorSettingsDialog
import kotlin.ranges.coerceIn

class SettingsFocusListener(
    val binding: DialogEmulatorSettingsBinding,
    val dialog: EmulatorSettingsDialog,
    val mode: Int
) :
    View.OnFocusChangeListener {

    /**
     * v is ignored; the mode chosen at construction decides which input is checked.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (mode) {
            0 -> {
                // Null text becomes an empty string, which counts as blank below.
                val input = binding.widthInput.text?.toString() ?: ""
                // Gaining focus does nothing; checks run only when focus leaves the field.
                if (!hasFocus) {
                    // isBlank short-circuits, so toInt runs only on non-blank text.
                    if ((input.isBlank() || input.toInt() !in dialog.widthRange)) {
                        if (input.isBlank()) {
                            // Restoring a blank field neither marks the settings dirty nor enables
                            // save, and does nothing at all if there are no edited settings.
                            dialog.editSettings?.let { settings ->
                                val fixed = settings.resolution.width.toString()
                                binding.widthInput.run {
                                    setText(fixed)
                                    // Puts the cursor after the last digit of the rewritten text.
                                    setSelection(fixed.length)
                                }
                            }
                        } else {
                            // coerceIn snaps the value to the nearest bound: with a range of
                            // 100..200, input 250 becomes "200" and 50 becomes "100". An empty
                            // range would make coerceIn throw.
                            val fixed = input.toInt().coerceIn(dialog.widthRange).toString()
                            binding.widthInput.run {
                                setText(fixed)
                                setSelection(fixed.length)
                            }
                            // The tip shows the range's first and last values as the allowed
                            // bounds.
                            val tips = dialog.getString(
                                R.string.input_custom_wrong_tips,
                                dialog.widthRange.first().toString(),
                                dialog.widthRange.last().toString()
                            )
                            dialog.showFragmentPopup(tips)
                            binding.saveTv.enable()
                            dialog.editSettings?.dirtyMark = true
                        }
                    } else {
                        // In-range input is accepted as typed.
                        binding.saveTv.enable()
                        dialog.editSettings?.dirtyMark = true
                    }
                }
            }

            1 -> {
                val input = binding.heightInput.text?.toString() ?: ""
                if (!hasFocus) {
                    // Same flow as the width branch, checked against heightRange and the stored
                    // height.
                    if ((input.isBlank() || input.toInt() !in dialog.heightRange)) {
                        if (input.isBlank()) {
                            dialog.editSettings?.let { settings ->
                                val fixed = settings.resolution.height.toString()
                                binding.heightInput.run {
                                    setText(fixed)
                                    setSelection(fixed.length)
                                }
                            }
                        } else {
                            val fixed = input.toInt().coerceIn(dialog.heightRange).toString()
                            binding.heightInput.run {
                                setText(fixed)
                                setSelection(fixed.length)
                            }
                            val tips = dialog.getString(
                                R.string.input_custom_wrong_tips,
                                dialog.heightRange.first().toString(),
                                dialog.heightRange.last().toString()
                            )
                            dialog.showFragmentPopup(tips)
                            binding.saveTv.enable()
                            dialog.editSettings?.dirtyMark = true
                        }
                    } else {
                        binding.saveTv.enable()
                        dialog.editSettings?.dirtyMark = true
                    }
                }
            }

            else -> {
                val input = binding.dpiInput.text?.toString() ?: ""
                if (!hasFocus) {
                    // Same flow again for dpi, but the clamping tip uses the dpi-specific string.
                    if ((input.isBlank() || input.toInt() !in dialog.dpiRange)) {
                        if (input.isBlank()) {
                            dialog.editSettings?.let { settings ->
                                val fixed = settings.resolution.dpi.toString()
                                binding.dpiInput.run {
                                    setText(fixed)
                                    setSelection(fixed.length)
                                }
                            }
                        } else {
                            val fixed = input.toInt().coerceIn(dialog.dpiRange).toString()
                            binding.dpiInput.run {
                                setText(fixed)
                                setSelection(fixed.length)
                            }
                            val tips = dialog.getString(
                                R.string.input_custom_dpi_wrong_tips,
                                dialog.dpiRange.first().toString(),
                                dialog.dpiRange.last().toString()
                            )
                            dialog.showFragmentPopup(tips)
                            binding.saveTv.enable()
                            dialog.editSettings?.dirtyMark = true
                        }
                    } else {
                        binding.saveTv.enable()
                        dialog.editSettings?.dirtyMark = true
                    }
                }
            }
        }
    }
}
