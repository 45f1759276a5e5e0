package app.device

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.device.model.AppItem

/**
 * 设备列表页
 */
class DeviceAppConfigViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /** 设备列表源*/
    val source by lazy { savedStateHandle.get<String>("source_file") ?: "1" }

    /** 插件分发器*/
    val dispatcher by lazy { PluginDispatcher(viewModelScope) }

    /**
     * The app whose launch options DeviceAppConfigActivity edits (the "device_app" argument);
     * read on first use, null when the screen was opened without one.
     */
    val argsState: Lazy<AppItem?> = lazy {
        SavedStateValueProvider(savedStateHandle, 0)() as AppItem?
    }
}
