/*
 * Handles clicks on the settings screen, with action choosing the job. Action 0 leaves the screen
 * and applies pending changes, 1 and 2 open the shared option screen for CPU cores or memory size,
 * and any other value calls confirmSave. The leave path reads the adapter, range, settings and key
 * list from the fragment. It applies settings only when dirtyMark is set, and asks through a
 * dialog first when the adapter is not idle. The option paths pass the choices and a result key in
 * a Bundle, after clearing that key on the current back stack entry.
 */
package app.ui.settings

import analytics.Analytics
import android.os.Bundle
import android.view.View
import app.toast.showFragmentPopup
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.toolbar.MuMuSettingsFragment
import com.ixsavo.widget.dialog.MessageDialog
import worker.AnalyticsKey
import androidx.navigation.fragment.NavHostFragment
import app.util2.navigateSafely

class SettingsClickAction(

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
				// The analytics entry is written on every click of this action, before any check.
				Analytics.getInstance().put(AnalyticsKey.data_analysis_version, 1)
				val localEmulatorAdapter = fragment.emulatorAdapter
				val localEmulatorRange = fragment.emulatorRange
				val localEmulatorSettings = fragment.emulatorSettings
				val localEmulatorKeyList = fragment.emulatorKeyList
				// Without all four pieces of loaded state there is nothing to apply, so the screen
				// just closes.
				if ( localEmulatorAdapter == null || localEmulatorRange == null ||
					localEmulatorSettings == null || localEmulatorKeyList == null
				) {
					NavHostFragment.findNavController(fragment).popBackStack()
					return
				}
				// Unchanged settings close the screen without applying anything or showing a
				// popup.
				if ( !localEmulatorSettings.dirtyMark ) {
					NavHostFragment.findNavController(fragment).popBackStack()
					return
				}
				// The settings are turned into a map built with the keys in the key list.
				val settingsMap = localEmulatorSettings.toSettingsMap(
					keys = localEmulatorKeyList
				)
				// An idle adapter gets the settings at once, followed by the success popup and
				// closing.
				if ( localEmulatorAdapter.isIdle ) {
					fragment.applySettings(
						settings = settingsMap
					)
					fragment.showFragmentPopup(
						message = fragment.getString(R.string.app_mumu_settings_applied_success)
					)
					NavHostFragment.findNavController(fragment).popBackStack()
					return
				}

				// handler is the same fragment object, used to apply the settings from inside the
				// dialog callback.
				val handler = fragment

				// The adapter is busy, so ask before applying the settings
				MessageDialog.show(
					manager = fragment.parentFragmentManager,
					setup = { dialog -> dialog.setMessage(R.string.emulator_restart_message); MessageDialog.setDefaultPositiveButton(dialog) {
						// Applying, the popup and closing happen only inside the positive button's
						// callback.
						handler.applySettings(
							settings = settingsMap
						)
						fragment.showFragmentPopup(
							message = fragment.getString(R.string.app_mumu_settings_applied_success)
						)
						NavHostFragment.findNavController(fragment).popBackStack()
					} }
				)
			}

			1 -> {
				val localEmulatorRange = fragment.emulatorRange ?: return
				val localEmulatorSettings = fragment.emulatorSettings ?: return
				val selectedCpuCores = localEmulatorSettings.performance.cpuCount
				val cpuCoreOptionList = localEmulatorRange.customCpuRange
				// indexOf gives -1 when the current core count is not among the options, and that
				// -1 is passed on as selected_index.
				val selectedIndex = cpuCoreOptionList.indexOf(
					selectedCpuCores
				)
				val cpuCoreOptionTextList = cpuCoreOptionList.map { coreCount ->
					coreCount.toString()
				}
				val cpuCoreOptionMenuTitle = fragment.getString(
					R.string.app_cpu_choose_title
				)
				val backStackEntry = NavHostFragment.findNavController(fragment).currentBackStackEntry
				// Removes any earlier "result_cpu" value on this screen's entry, so the entry only
				// holds a value set after this navigation.
				backStackEntry?.savedStateHandle?.remove<Int>(
					"result_cpu"
				)
				val bundle = Bundle()
				bundle.putString("title", cpuCoreOptionMenuTitle)
				bundle.putInt("selected_index", selectedIndex)
				bundle.putStringArrayList("option_list", ArrayList(
					cpuCoreOptionTextList
				))
				// The destination receives the key name, the same one cleared above.
				bundle.putString("result_key", "result_cpu")
				NavHostFragment.findNavController(fragment).navigateSafely(R.id.action_settings_to_option, bundle)
			}

			2 -> {
				val localEmulatorRange = fragment.emulatorRange ?: return
				val localEmulatorSettings = fragment.emulatorSettings ?: return
				val selectedMemoryMb = localEmulatorSettings.performance.memorySize
				val memoryOptionList = localEmulatorRange.customMemoryRange
				val selectedIndex = memoryOptionList.indexOf(
					selectedMemoryMb
				)
				// Labels come from formatFloatLabel on each value as a Float, while indexOf above
				// matched the raw list elements.
				val memoryOptionTextList = memoryOptionList.map { memoryMb ->
					MuMuSettingsFragment.formatFloatLabel(
						memoryMb.toFloat()
					)
				}
				val memoryOptionMenuTitle = fragment.getString(
					R.string.app_memory_choose_title
				)
				val backStackEntry = NavHostFragment.findNavController(fragment).currentBackStackEntry
				backStackEntry?.savedStateHandle?.remove<Int>(
					"result_mem"
				)
				val bundle = Bundle()
				bundle.putString("title", memoryOptionMenuTitle)
				bundle.putInt("selected_index", selectedIndex)
				bundle.putStringArrayList("option_list", ArrayList(
					memoryOptionTextList
				))
				bundle.putString("result_key", "result_mem")
				NavHostFragment.findNavController(fragment).navigateSafely(R.id.action_settings_to_option, bundle)
			}

			else -> {
				// Every action value other than 0, 1 and 2 triggers confirmSave.
				fragment.confirmSave()
			}
		}
	}
}
