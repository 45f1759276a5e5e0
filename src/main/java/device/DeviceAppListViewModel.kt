package device

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.device.model.DeviceApp

/**
 * The apps of one device (argument "deviceId") as a detail page shows them. The list lives in the
 * saved state, so a recreated page shows it again without a new request.
 */
class DeviceAppListViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    val deviceId: String = savedStateHandle.get<String>("deviceId") ?: ""

    val apps: LiveData<List<DeviceApp>> = savedStateHandle.getLiveData("apps", emptyList())

    fun setApps(list: List<DeviceApp>) {
        savedStateHandle["apps"] = ArrayList(list)
    }
}
