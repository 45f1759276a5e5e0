package app.device.model2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.device.model.MyDevice

/**
 * The device lists shown on the home pages. Each starts as null (not loaded yet); DeviceService
 * fills them from the server or its one-day cache, and logout sets them back to null.
 */
class HomeUiState {

    /** The user's own PCs. */
    val myDevices: LiveData<List<MyDevice>?> = MutableLiveData(null)

    /** The user's cloud PCs. */
    val devices: LiveData<List<MyDevice>?> = MutableLiveData(null)

    /** The device last picked by the user. */
    val currentDevice: LiveData<MyDevice?> = MutableLiveData(null)

    /**
     * The own-PC list under the name the device pages read; a page finds its device by id here
     * first, then in [deviceClickEvent].
     */
    val deviceList: LiveData<List<MyDevice>?>
        get() = myDevices

    /** The cloud-PC list under the name the device detail page reads ([devices]). */
    val deviceClickEvent: LiveData<List<MyDevice>?>
        get() = devices
}
