/*
 * Applies one control-center option change chosen by actionId: volume, the key-mapping switch,
 * keyboard, quick option, tablet touch mode, virtual mouse and, for any other id, mouse buttons.
 * Each branch casts the incoming value to the type it expects. Most branches store the value in
 * the view model's settings object and live data, and four of them record a FileTransferEvent with
 * the setting's key and an on/off state. The volume branch also forwards the change to the host
 * through the remote control.
 */
package app.ui.settings

import account.api.SettingsStore
import androidx.lifecycle.MutableLiveData
import app.action.BaseAction
import app.action.VolumeAction
import app.config.ConfigHolder
import app.events2.FileTransferEvent
import app.screen.keyboard.ControlKeyOwner
import analytics.Analytics as Logger2
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.app.ui.fragment.screen.toolbar.ControlCenterFragment
import app.bus.AppEventBus
import worker.AnalyticsKey
import softkeyboard.DisplayMode

/**
 * Handles the option changes of the control center; [actionId] selects the option.
 */
class ControlCenterToggleAction(
    private val fragment: ControlCenterFragment,
    private val actionId: Int
) : Function1<Any?, Unit> {
    override fun invoke(obj: Any?) {
        // Only the key-mapping branch changes this. The tablet, virtual-mouse and mouse-button
        // branches reuse it as their "off" label, so disabling tablet touch mode reports "off".
        var state = "off"
        when (actionId) {
            0 -> {
                val value = obj as Int
                // When the view model reports no current volume, nothing is sent to the host, but
                // the new level is still saved and posted below.
                val current = fragment.viewModel.currentVolume()
                if (current != null) {
                    fragment.viewModel.remoteControl.sendAction(VolumeAction(current, value))
                }
                val viewModel = fragment.viewModel
                val settings = viewModel.settings
                // The postValue that follows delivers on the main thread later, so observers may
                // briefly see the old level after settings already holds the new one.
                settings.volume = value
                (viewModel.volumeLiveData as MutableLiveData<Int>).postValue(value)
            }
            1 -> {
                val open = obj as Boolean
                val params = Logger2.params()
                params.put(AnalyticsKey.data_analysis_version, 1)
                params.put(AnalyticsKey.state_string, if (open) "open" else "close")
                if (open) {
                    // Opening switches to mode_vk and closing to mode_desktop;
                    // ControlCenterStateObserver's input-mode role shows key mapping for both
                    // strings.
                    fragment.viewModel.setInputMode("mode_vk")
                    state = "on"
                } else {
                    fragment.viewModel.setInputMode("mode_desktop")
                }
                // The event reads the activity's triggerBySettingPage flag. requireActivity throws
                // if the fragment is detached, and the cast requires a ScreenActivity host.
                FileTransferEvent(
                    (fragment.requireActivity() as ScreenActivity).triggerBySettingPage,
                    "key_mapping",
                    state
                ).launchEvent()
            }
            2 -> {
                val enabled = obj as Boolean
                // Enabling only shows the keyboard locally (the panel closes and the on-screen
                // keyboard opens docked, as the toolbar's keyboard button opens it).
                // Disabling instead sends BaseAction(2) to the host and leaves the live data
                // unchanged.
                if (enabled) {
                    Logger2.params().put(AnalyticsKey.data_analysis_version, 1)
                    Logger2.params()
                    (fragment.viewModel.keyboardLiveData as MutableLiveData<Boolean>).value = true
                    // Posted after the keyboard live data has been set synchronously to true, so
                    // bus subscribers that read it see the new value.
                    AppEventBus.post(ControlKeyOwner)
                    AppEventBus.post(DisplayMode.Show)
                } else {
                    Logger2.params().put(AnalyticsKey.data_analysis_version, 1)
                    Logger2.params()
                    val action = BaseAction(2)
                    fragment.viewModel.remoteControl.sendAction(action)
                }
            }
            3 -> {
                val enabled = obj as Boolean
                Logger2.params().put(AnalyticsKey.data_analysis_version, 1)
                val viewModel = fragment.viewModel
                val settings = viewModel.settings
                settings.quickOption = enabled
                // No event is launched for this option. The live data is assigned directly, so
                // this call must come from the main thread.
                viewModel.quickOptionLiveData.value = enabled
            }
            4 -> {
                val enabled = obj as Boolean
                val viewModel = fragment.viewModel
                val settings = viewModel.settings
                // Stored before the asynchronous postValue, the same order as the volume branch.
                settings.tabletTouchMode = enabled
                (viewModel.tabletTouchModeLiveData as MutableLiveData<Boolean>).postValue(enabled)
                FileTransferEvent(
                    (fragment.requireActivity() as ScreenActivity).triggerBySettingPage,
                    "tablet_touch_mode",
                    if (enabled) "on" else state
                ).launchEvent()
            }
            5 -> {
                val enabled = obj as Boolean
                val viewModel = fragment.viewModel
                (viewModel.virtualMouseLiveData as MutableLiveData<Boolean>).value = enabled
                val settings = viewModel.settings
                // Here the live data is set synchronously before settings, the reverse of the
                // tablet branch; the mouse-button branch uses the same order.
                settings.showVirtualMouse = enabled
                FileTransferEvent(
                    (fragment.requireActivity() as ScreenActivity).triggerBySettingPage,
                    "virtual_mouse",
                    if (enabled) "on" else state
                ).launchEvent()
            }
            else -> {
                // Reached for any actionId not listed above, including negatives, so such an id
                // changes the mouse-button setting.
                val enabled = obj as Boolean
                val viewModel = fragment.viewModel
                (viewModel.showMouseButtonsLiveData as MutableLiveData<Boolean>).value = enabled
                val settings = viewModel.settings
                settings.showMouseButtons = enabled
                FileTransferEvent(
                    (fragment.requireActivity() as ScreenActivity).triggerBySettingPage,
                    "show_mouse_buttons",
                    if (enabled) "on" else state
                ).launchEvent()
            }
        }
    }
}
