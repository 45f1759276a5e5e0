package app.device

import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.device.model.AppItem
import app.device.model.MyDevice
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SelvaLorViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val appsData = MutableLiveData(null)
    /**
     * Both lazy values come from SavedStateValueProvider on first read, not when the view model is
     * built.
     */
    val selvaLor: LiveData<List<AppItem>?> by lazy { SavedStateValueProvider(savedStateHandle, 2)() as LiveData<List<AppItem>?> }
    val selectedData = MutableLiveData<SparseArray<AppItem?>?>(null)
    val checkedLazy: Lazy<LiveData<List<AppItem>?>> = lazy { SavedStateValueProvider(savedStateHandle, 3)() as LiveData<List<AppItem>?> }
    /**
     * Starts as an empty SparseArray, unlike selectedData, which starts as null.
     */
    val positionsData = MutableLiveData(SparseArray<AppItem?>())

    /** The device whose apps are listed; set by [onHomeState] once the device is found. */
    val device = MutableLiveData<MyDevice?>(null)

    /** The search result (SearchAndDelayWatcher); null while the search field is empty. */
    val filteredApps = MutableLiveData<List<AppItem>?>(null)

    /**
     * Finds the picked device by [deviceId] in the own PCs, then in the cloud PCs, and on the
     * first find (or when the device changed) loads its app list and its pinned apps.
     */
    fun onHomeState(deviceId: String, myDevices: List<MyDevice>?, cloudDevices: List<MyDevice>?) {
        val found = myDevices?.firstOrNull { it.deviceId == deviceId }
            ?: cloudDevices?.firstOrNull { it.deviceId == deviceId }
            ?: return
        if (device.value == found) return
        device.value = found
        viewModelScope.launch { DeviceAppsLoad(found, this@SelvaLorViewModel)() }
        viewModelScope.launch { SelvaLorLoader(found, this@SelvaLorViewModel)() }
    }

    /**
     * A tap on the row at [position] of the shown list (the search result, else the whole list)
     * marks the app as picked, or unmarks it. Picked apps are kept by app id.
     */
    fun toggleSelection(position: Int) {
        val shown = filteredApps.value ?: selvaLor.value.orEmpty()
        val app = shown.getOrNull(position) ?: return
        val picked = positionsData.value ?: SparseArray()
        if (picked.indexOfKey(app.uniqueKey()) >= 0) picked.remove(app.uniqueKey()) else picked.put(app.uniqueKey(), app)
        positionsData.value = picked
    }
}
