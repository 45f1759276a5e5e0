/*
 * Validates the width, height and DPI text fields of the settings screen when they lose focus,
 * with action picking the field: 0 is width, 1 is height and any other value is DPI. Each branch
 * compares the field text with the matching range held by the fragment. A valid value is kept as
 * typed. An empty field is refilled from the stored resolution in emulatorSettings. Any other
 * number is clamped into range, and a popup names the bounds. Kept and clamped values both end
 * with updateSaveButton on the fragment.
 */
package app.ui.settings

import android.view.View
import app.toast.showFragmentPopup
import com.ixsavo.app.databinding.FragmentMumuSettingsBinding as MuMuSettingsBinding
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.toolbar.MuMuSettingsFragment

class NumericFieldFocusListener(

	private val binding : MuMuSettingsBinding,
	private val fragment : MuMuSettingsFragment,
	private val action : Int

) : View.OnFocusChangeListener {

	/****************************************************************************
	 *
	 *
	 *      FOCUS
	 *
	 *
	 ***************************************************************************/

	override fun onFocusChange(view : View?, hasFocus : Boolean) {
		when ( action ) {
			0 -> {
				// Null text becomes an empty string, so the blank checks below cover both cases.
				val inputText = binding.widthEt.text?.toString().orEmpty()
				// Gaining focus does nothing; the checks run only when the field loses focus.
				if ( !hasFocus ) {
					val targetRange = fragment.widthRange
					if ( inputText.isNotBlank() ) {
						val inputValue = inputText.toInt(
							radix = 10
						)
						// A number already inside the range stays as typed, and only the save
						// button state is refreshed.
						if ( inputValue in targetRange ) {
							fragment.updateSaveButton()
							return
						}
					}
					// Reached with either blank text or a number outside the range; blank text
					// skipped the parse above.
					if ( inputText.isBlank() ) {
						// Empty input falls back to the stored value
						val localSettings = fragment.emulatorSettings ?: return
						val defaultText = localSettings.resolution.width.toString()
						binding.widthEt.setText(
							defaultText
						)
						// Puts the cursor after the last digit of the restored text.
						binding.widthEt.setSelection(
							defaultText.length
						)
						return
					}
					val inputValue = inputText.toInt(
						radix = 10
					)
					// Out-of-range numbers are pinned to the nearest bound; for example, with a
					// range of 100..200, 250 becomes 200 and 40 becomes 100.
					val clampedValue = inputValue.coerceIn(
						range = targetRange
					)
					val clampedText = clampedValue.toString()
					binding.widthEt.setText(
						clampedText
					)
					binding.widthEt.setSelection(
						clampedText.length
					)
					// The message gets the range's first and last values as its two format
					// arguments.
					val nextMessage = fragment.getString(
						R.string.app_resolution_range,
						targetRange.first.toString(),
						targetRange.last.toString()
					)
					fragment.showFragmentPopup(
						message = nextMessage
					)
					fragment.updateSaveButton()
				}
			}

			// Same steps as the width branch, using heightEt, heightRange, the stored height and a
			// height-specific message.
			1 -> {
				val inputText = binding.heightEt.text?.toString().orEmpty()
				if ( !hasFocus ) {
					val targetRange = fragment.heightRange
					if ( inputText.isNotBlank() ) {
						val inputValue = inputText.toInt(
							radix = 10
						)
						if ( inputValue in targetRange ) {
							fragment.updateSaveButton()
							return
						}
					}
					if ( inputText.isBlank() ) {
						val localSettings = fragment.emulatorSettings ?: return
						val defaultText = localSettings.resolution.height.toString()
						binding.heightEt.setText(
							defaultText
						)
						binding.heightEt.setSelection(
							defaultText.length
						)
						return
					}
					val inputValue = inputText.toInt(
						radix = 10
					)
					val clampedValue = inputValue.coerceIn(
						range = targetRange
					)
					val clampedText = clampedValue.toString()
					binding.heightEt.setText(
						clampedText
					)
					binding.heightEt.setSelection(
						clampedText.length
					)
					val nextMessage = fragment.getString(
						R.string.app_resolution_height_range,
						targetRange.first.toString(),
						targetRange.last.toString()
					)
					fragment.showFragmentPopup(
						message = nextMessage
					)
					fragment.updateSaveButton()
				}
			}

			else -> {
				// Every other action value validates the DPI field the same way, against dpiRange
				// and the stored dpi.
				val inputText = binding.dpiEt.text?.toString().orEmpty()
				if ( !hasFocus ) {
					val targetRange = fragment.dpiRange
					if ( inputText.isNotBlank() ) {
						val inputValue = inputText.toInt(
							radix = 10
						)
						if ( inputValue in targetRange ) {
							fragment.updateSaveButton()
							return
						}
					}
					if ( inputText.isBlank() ) {
						val localSettings = fragment.emulatorSettings ?: return
						val defaultText = localSettings.resolution.dpi.toString()
						binding.dpiEt.setText(
							defaultText
						)
						binding.dpiEt.setSelection(
							defaultText.length
						)
						return
					}
					val inputValue = inputText.toInt(
						radix = 10
					)
					val clampedValue = inputValue.coerceIn(
						range = targetRange
					)
					val clampedText = clampedValue.toString()
					binding.dpiEt.setText(
						clampedText
					)
					binding.dpiEt.setSelection(
						clampedText.length
					)
					val nextMessage = fragment.getString(
						R.string.input_custom_dpi_wrong_tips,
						targetRange.first.toString(),
						targetRange.last.toString()
					)
					fragment.showFragmentPopup(
						message = nextMessage
					)
					fragment.updateSaveButton()
				}
			}
		}
	}
}
