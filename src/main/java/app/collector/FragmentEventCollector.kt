package app.collector

import app.action.MessageFieldsHandler
import app.protocol.SettingRangeConfig
import app.service.AppUtils
import app.toast.ToastType
import app.toast.showFragmentPopup
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.toolbar.MuMuSettingsFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a screen's event stream (ScreenViewModel.eventFlow) for the fragment [target]; [kind]
 * selects which events it takes.
 *
 * Kind 6, the emulator settings page: the PC's reply with one instance's settings and ranges
 * (a SettingRangeConfig, alone or as the metadata of a system metrics message) fills the page
 * when it is for the emulator being edited and the page holds no edits of its own yet.
 */
class FragmentEventCollector(private val kind: Int, private val target: Any) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            6 -> {
                val config = when (value) {
                    is SettingRangeConfig -> value
                    is MessageFieldsHandler -> value.metadata
                    else -> null
                } ?: return
                onEmulatorSettings(target as MuMuSettingsFragment, config)
            }
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }

    private fun onEmulatorSettings(fragment: MuMuSettingsFragment, config: SettingRangeConfig) {
        val emulator = fragment.emulatorInstance ?: return
        // Replies for other instances, and replies after the page was filled, change nothing.
        if (config.vmIndex != emulator.vmIndex || fragment.tempInst != null) return
        if (fragment.view == null) return
        runCatching {
            val range = AppUtils.parseSettingsRange(config)
            val keys = AppUtils.buildSettingKeys(config)
            val settings = AppUtils.resolveSettingsForDevice(config, range)
            fragment.tempRes = range
            fragment.tempCache = keys
            fragment.tempInst = settings
            fragment.bindSettings(range, settings)
        }.onFailure {
            fragment.showFragmentPopup(
                fragment.getString(R.string.an_error_occurred_during_loading_settings),
                type = ToastType.WARNING_TOAST
            )
        }
    }
}
