/*
 * Takes the view model's loaded configuration and, when it belongs to the emulator this fragment
 * shows, derives a settings range, keys and per-device settings and pushes them into the fragment.
 */
package app.ui.settings

import filetransfer.SettingsViewModel
import app.service.AppUtils
import app.settings.SettingsKeys
import app.toast.ToastType
import app.toast.showFragmentPopup
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.toolbar.MuMuSettingsFragment

class MuMuSettingsSaveAction(
    private val viewModel: SettingsViewModel,
    private val fragment: MuMuSettingsFragment
) {
    /**
     * Returns silently while either the config or the emulator instance is still null.
     */
    operator fun invoke() {
        val config = viewModel.config ?: return
        val emulatorInstance = fragment.emulatorInstance ?: return

        // Only a configuration for the emulator shown by this fragment is applied.
        if (config.vmIndex != emulatorInstance.vmIndex) return

        // Any exception from the three derivations or from applySettings is caught and shown as a
        // warning popup, possibly after some fragment fields were already assigned.
        kotlin.runCatching {

            val range = AppUtils.parseSettingsRange(config)
            val keys = AppUtils.buildSettingKeys(config)
            val settings = AppUtils.resolveSettingsForDevice(config, range)

            fragment.apply {
                settingRange = range
                settingsKeys = keys
                // The this. prefix is needed because the local settings would otherwise shadow the
                // fragment's property.
                this.settings = settings
                if (!isInitializing) applySettings(range, settings)
            }
        }.onFailure {
                fragment.showFragmentPopup(
                    message = fragment.getString(R.string.an_error_occurred_during_loading_settings),
                    type = ToastType.WARNING_TOAST
                )
        }
    }
}
