package filetransfer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.protocol.SettingRangeConfig
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The session screen's input settings page state (Koin factory kind 24; also imported as
 * app.action.SettingsViewModel and viewmodel.ScreenSettingsViewModel): the stored input options
 * ([settings]), the live values the pages follow, and the emulator settings range last loaded for
 * the MuMu settings page ([config]). Koin hands in the SavedStateHandle; the options themselves
 * live in MMKV so they outlast the screen.
 */
class SettingsViewModel(@Suppress("UNUSED_PARAMETER") savedStateHandle: SavedStateHandle) : ViewModel() {

    /** The stored input options. */
    private val stored = Settings(MMKV.mmkvWithID("screen_settings"))

    fun settings(): Settings = stored

    /** The emulator settings range (render, performance, resolution) last loaded; null until one arrives. */
    var config: SettingRangeConfig? = null

    /** Rotation (gyro) sensitivity, 0..4; pages post new values to it. */
    val rotateSensitivity: LiveData<Float> = MutableLiveData(stored.rotationSensitivity)

    /** Stylus (S Pen) input mode on or off. */
    val enableSpenStylusMode: LiveData<Boolean> = MutableLiveData(stored.enableSpenStylusMode)

    /** Where the touch area sits on the screen (a position index). */
    val touchAreaPosition: LiveData<Int> = MutableLiveData(stored.touchAreaPosition)

    /** The window height position used in multi-window mode. */
    val heightMultiWindowPosition: LiveData<Int> = MutableLiveData(stored.heightMultiWindowPosition)

    /** Whether dragged-in content is handed to the remote side. */
    val enableDragDropHandler: StateFlow<Boolean> = MutableStateFlow(stored.enableDragDropHandler)

    /** The input options, each read from and written straight to [kv]. */
    class Settings(private val kv: MMKV) {
        var useEnglishKeyboard: Boolean
            get() = kv.decodeBool("use_english_keyboard", false)
            set(value) { kv.encode("use_english_keyboard", value) }
        var useExtendedKeyboard: Boolean
            get() = kv.decodeBool("use_extended_keyboard", false)
            set(value) { kv.encode("use_extended_keyboard", value) }
        var useSpecialKeyboard: Boolean
            get() = kv.decodeBool("use_special_keyboard", false)
            set(value) { kv.encode("use_special_keyboard", value) }
        var rotationSensitivity: Float
            get() = kv.decodeFloat("rotation_sensitivity", 1.0f)
            set(value) { kv.encode("rotation_sensitivity", value) }
        var enableSpenStylusMode: Boolean
            get() = kv.decodeBool("enable_spen_stylus_mode", false)
            set(value) { kv.encode("enable_spen_stylus_mode", value) }
        var touchAreaPosition: Int
            get() = kv.decodeInt("touch_area_position", 0)
            set(value) { kv.encode("touch_area_position", value) }
        var heightMultiWindowPosition: Int
            get() = kv.decodeInt("height_multi_window_position", 0)
            set(value) { kv.encode("height_multi_window_position", value) }
        var enableDragDropHandler: Boolean
            get() = kv.decodeBool("enable_drag_drop_handler", false)
            set(value) { kv.encode("enable_drag_drop_handler", value) }
        var enableAutoScaleForMultiTasks: Boolean
            get() = kv.decodeBool("enable_auto_scale_for_multi_tasks", false)
            set(value) { kv.encode("enable_auto_scale_for_multi_tasks", value) }
        var enableSamsungSFAPI: Boolean
            get() = kv.decodeBool("enable_samsung_sf_api", false)
            set(value) { kv.encode("enable_samsung_sf_api", value) }
    }
}
