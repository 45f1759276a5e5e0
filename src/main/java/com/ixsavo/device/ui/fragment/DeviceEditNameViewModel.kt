package com.ixsavo.device.ui.fragment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.device.deviceHomeState
import app.device.fetchDevicesLambda
import app.device3.DevicePlugin
import app.network.request.VariantApiRequest
import app.network3.AppError
import app.network3.SuccessResponse
import app.toast.ToastSize
import app.toast.showAppToast
import kotlinx.coroutines.launch
import plugin.PluginManager

/**
 * The rename page of one device (argument "deviceId"): PUT /api/v1/device/{id} {alias}; on
 * success the device list is synced again so every page shows the new name.
 */
class DeviceEditNameViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val deviceId: String = savedStateHandle.get<String>("deviceId").orEmpty()

    /** The device's name as the device lists hold it ("" while unknown). */
    fun currentAlias(): String {
        val state = deviceHomeState()
        return (state.myDevices.value?.firstOrNull { it.deviceId == deviceId }
            ?: state.devices.value?.firstOrNull { it.deviceId == deviceId })?.alias.orEmpty()
    }

    /** Sends [alias] as the device's new name; [onDone] runs once the server accepted it. */
    fun rename(alias: String, onDone: () -> Unit) {
        viewModelScope.launch {
            val result = fetchDevicesLambda(VariantApiRequest(deviceId, alias))
            if (result is SuccessResponse<*>) {
                val plugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin } as DevicePlugin?
                plugin?.deviceService?.syncMyDevices()
                onDone()
            } else if (result is AppError && result.message.isNotBlank()) {
                showAppToast(result.message, toastSize = ToastSize.LARGE)
            }
        }
    }
}
