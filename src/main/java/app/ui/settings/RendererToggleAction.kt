/*
 * Click handler for the two renderer labels: action 0 picks the render mode keyed "vk" and any
 * other value picks "dx". It swaps the selected state of the labels, stores the mode in
 * emulatorSettings, marks the settings dirty and enables the save button.
 */
package app.ui.settings

import android.view.View
import com.ixsavo.app.databinding.FragmentMumuSettingsBinding as MuMuSettingsBinding
import app.ui3.enable
import com.ixsavo.app.ui.fragment.screen.toolbar.MuMuSettingsFragment

class RendererToggleAction(

	private val binding : MuMuSettingsBinding,
	private val fragment : MuMuSettingsFragment,
	private val action : Int

) : (View) -> Unit {

	/****************************************************************************
	 *
	 *
	 *      CLICK
	 *
	 *
	 ***************************************************************************/

	override fun invoke(view : View) {
		when ( action ) {
			0 -> {
				// The highlight changes before the null checks, so it moves even when the range or
				// settings are not loaded.
				binding.vulkanTv.isSelected = true
				binding.dxTv.isSelected = false
				val localEmulatorRange = fragment.emulatorRange ?: return
				val localEmulatorSettings = fragment.emulatorSettings ?: return
				// renderModes must hold an entry keyed "vk", since first throws when nothing
				// matches.
				localEmulatorSettings.renderMode = localEmulatorRange.renderModes.first { item ->
					item.key == "vk"
				}
				// dirtyMark is what the back action in SettingsClickAction checks before applying
				// anything.
				localEmulatorSettings.dirtyMark = true
				binding.saveTv.enable()
			}

			else -> {
				binding.dxTv.isSelected = true
				binding.vulkanTv.isSelected = false
				val localEmulatorRange = fragment.emulatorRange ?: return
				val localEmulatorSettings = fragment.emulatorSettings ?: return
				localEmulatorSettings.renderMode = localEmulatorRange.renderModes.first { item ->
					item.key == "dx"
				}
				localEmulatorSettings.dirtyMark = true
				binding.saveTv.enable()
			}
		}
	}
}
