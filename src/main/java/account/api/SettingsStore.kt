/*
 * Holds the app's settings as properties delegated to preference helpers, each bound to a fixed
 * key and, for most of them, a default. When the main database opens, it fills in two derived
 * settings from older ones while they are still null. It also acts as a message listener:
 * dismissing clears an internal cache, and showing a message does nothing.
 */
package account.api

import app.account2.ConfigStore
import app.converter.BooleanPreference
import app.messages.Listener
import com.ixsavo.store.MainDataBase
import tracker.TrackerConfig
import database.factory.DataBaseListener
import java.util.concurrent.ConcurrentHashMap

class SettingsStore : TrackerConfig, Listener, DataBaseListener<MainDataBase> {

    /**
     * A user id message is ignored here; only dismiss has an effect.
     */
    override fun showMessage(userId: String) {}

    override fun onDataBaseOpen(dataBase: MainDataBase) {
        // Migrate the older toolbar flags into the single toolbar option
        if (autoHideToolbarOption == null) {
            // The legacy flag is reset to false after it is read, so a later run cannot apply it
            // again; when it was set, the option becomes 1.
            autoHideToolbarOption = if (ConfigStore.configMmkv.getFlag("new_pad_hide_toolbar", false)) {
                ConfigStore.configMmkv.putFlag("new_pad_hide_toolbar", false)
                1
            } else when {
                // Otherwise the older switches decide. Auto-hide on gives 1, auto-hide with the
                // keyboard switched off gives 2, and their defaults (false and true) give 0.
                autoHideToolbar -> 1
                !autoHideToolBarWithVK -> 2
                else -> 0
            }
        }
        // Derive the move ratio from the older sensitivity setting
        if (mouseMoveRatio == null) {
            // This is float division: the default sensitivity of 50 gives 50 / 100 × 2 = 1.0, and
            // 100 gives 2.0.
            mouseMoveRatio = mouseMoveSensitivity / 100F * 2
        }
    }

    override fun onDataBaseClose(dataBase: MainDataBase) {}

    /**
     * Emptied on each dismiss call.
     */
    private val cache = ConcurrentHashMap<Any, Any>()

    override fun dismiss() {
        cache.clear()
    }

    var nickName: String? by stringPref("nick_name")
    var givenName: String? by stringPref("given_name")
    var email: String? by stringPref("email")
    var audioToggle by BooleanPreference("audio_toggle", true)
    var mouseMode: String? by stringPref("mouse_mode")
    var multiTouchMode: Boolean by boolPref("multi_touch_mode_switch")
    var hasEditShortcutKey: Boolean by BooleanPreference("has_edit_shortcut_key", false)
    var vkTransparency by intPref("vk_transparency", 100)
    var vkSensitivity by intPref("vk_sensitivity", 1)
    /**
     * Stored under the key last_pick_client_id, which differs from the property name.
     */
    var lastPickDeviceId: String? by stringPref("last_pick_client_id")
    var isScreenLandscape: Boolean by BooleanPreference("is_screen_landscape", true)
    var autoHideToolbar: Boolean by BooleanPreference("auto_hide_toolbar", false)
    var selectedPelraRix: String? by stringPref("selected_vk_plan")

    /**
     * Nullable, with no default given; the volume property below reads and writes through it.
     */
    var mumuVolume: Int? by intPref("mumu_volume")
    var showStatInfo: Boolean by BooleanPreference("show_stat_info", false)
    var forceVirtualScreen: Boolean by boolPref("force_virtual_screen")
    var showVirtualMouse: Boolean by BooleanPreference("show_virtual_mouse", true)
    var showPointerMouse: Boolean by BooleanPreference("show_pointer_mouse", true)

    var connectionCount: Int? by intPref("connection_count")
    var fileTransferCount: Int? by intPref("file_transfer_count")


    var queryInventReviewTimestamp: Long? by longPref("query_invent_review_timestamp")

    var mouseMoveSensitivity by intPref("mouse_move_sensitivity", 50)
    /**
     * No default is given; onDataBaseOpen derives this value from mouseMoveSensitivity while it is
     * null.
     */
    var mouseMoveRatio by floatPref("mouse_move_ratio")
    var pinchToZoom by BooleanPreference("pinch_to_zoom", false)
    var clickVibrate by BooleanPreference("click_vibrate", true)
    var simulateVibrate by BooleanPreference("simulate_vibrate", true)
    var smartMouse by BooleanPreference("smart_mouse", true)

    var hasShowCombined by BooleanPreference("has_show_combined", false)

    var autoHideToolBarWithVK by BooleanPreference("auto_hide_toolbar_with_vk", true)

    /**
     * While this is null, onDataBaseOpen computes it as 0, 1 or 2 from the older toolbar flags.
     */
    var autoHideToolbarOption: Int? by intPref("auto_hide_toolbar_option")

    /**
     * Non-nullable with a default of 0, unlike the nullable counters above.
     */
    var invitePopupShowCount: Int by intPref("invite_popup_show_count", 0)

    var impressiveMouse: Boolean by boolPref("impressive_mouse")

    var rightCtrlToWin by BooleanPreference("right_ctrl_to_win", true)
    var rightAltToEsc by BooleanPreference("right_alt_to_esc", false)
    var capsToTab by BooleanPreference("caps_to_tab", true)

    /** The switches of the session settings sheet's privacy page (premium, patch, notifications). */
    var premiumEnabled by BooleanPreference("premium_enabled", false)
    var patchInstalled by BooleanPreference("patch_installed", false)
    var notifyEnabled by BooleanPreference("notify_enabled", true)

    /** With system auto-rotate off: whether the session page still follows the sensor. */
    var rotationSetting by BooleanPreference("rotation_setting", false)

    var gamepadDesktopLabel: String? by stringPref("gamepad_desktop_label")
    var tvShouldShowAutoUnlockHint: Boolean by boolPref("tv_should_show_autoUnlockHint")


    var remoteAssistanceIdHistory by stringPref("remote_assistance_id_history")
    var clipboardGoSettingShow by BooleanPreference("clipboard_go_setting_show", false)


    var controllableDevices by stringPref("controllable_devices")
    /**
     * Stored under the key cloud_pc_devices.
     */
    var obnoDexDevices by stringPref("cloud_pc_devices")
    var connectedHistory: String? by stringPref("connected_history")


    var needShowAddAppTip: Boolean by BooleanPreference("need_show_add_app_tip", true)


    var enableWolForegroundService: Boolean by BooleanPreference("enable_wol_foreground_service", false)

    var enableDebugStatus: Boolean by BooleanPreference("enable_debug_status", true)

    // s5tool: options the session's control center stores.
    var quickOption: Boolean by BooleanPreference("quick_option", false)
    var tabletTouchMode: Boolean by BooleanPreference("tablet_touch_mode", false)
    var showMouseButtons: Boolean by BooleanPreference("show_mouse_buttons", false)
    /** The on-screen keyboard mode of the "more settings" page: 0 automatic, 1 the system keyboard. */
    var keyboardMode: Int by intPref("keyboard_mode", 0)

    /** The emulator volume of the control center's slider, stored as mumu_volume. */
    var volume: Int?
        get() = mumuVolume
        set(value) { mumuVolume = value }

}
