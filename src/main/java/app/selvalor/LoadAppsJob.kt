/*
 * Loads a device's app list by fetching and parsing a request built from the view model's key and
 * parameters. On success it writes the apps to the binding store, the view model's LiveData and
 * its app-id map.
 */
package app.selvalor

import androidx.lifecycle.MutableLiveData
import app.device.model.DeviceApp
import app.device.model2.DeviceAppResp
import app.network.DeviceApiRequest
import app.network3.SuccessResponse
import app.store.DeviceBindingStore
import kotlinx.coroutines.coroutineScope

class LoadAppsJob(private val viewModel: AppListViewModel) {
    suspend operator fun invoke() {
        val request = DeviceApiRequest(viewModel.deviceKey, viewModel.requestParam(), 6)
        val response = coroutineScope { FetchResultJob(request)() }
        // Any failure, including ErrorNetwork, leaves the stored list, LiveData and map as they
        // were.
        if (response !is SuccessResponse<*>) return
        val deviceAppResp = response.data as DeviceAppResp
        // Resolves the lazily created updater.
        viewModel.statusFlow.value
        val apps = deviceAppResp.deviceAppList
        DeviceBindingStore.updateDevice(viewModel.deviceKey) { it.copy(apps = apps) }
        (viewModel.apps as MutableLiveData<List<DeviceApp>>).value = deviceAppResp.deviceAppList
        viewModel.appIdMap.clear()
        // Inverts specialAppMap so each server app id (empty when null) points to its key; when
        // server ids repeat, the last key wins.
        viewModel.appIdMap.putAll(deviceAppResp.specialAppMap.entries.associate { it.value.appIdOfServer.orEmpty() to it.key })
    }
}
