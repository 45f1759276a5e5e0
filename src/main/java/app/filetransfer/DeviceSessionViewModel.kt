package app.filetransfer

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.elnetix.ObnoDexRepository
import app.device.model.MyDevice
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import upgrade.ProviderFactory
import app.device.SavedStateValueProvider
import java.util.UUID

class DeviceSessionViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * This is resolved once on first access, so a null result or a later list change is not picked
     * up again.
     */
    val selectedDevice: MyDevice? by lazy {
        DeviceLookup(this, 0)() as MyDevice?
    }

    val deviceId: String by lazy {
        SavedStateValueProvider(savedStateHandle, 11)() as String
    }

    private val deviceRefresh by lazy(ProviderFactory(26))

    /**
     * A new random id is made per ViewModel instance and is not kept in savedStateHandle, so it
     * changes when the ViewModel is recreated.
     */
    val sessionId: String = UUID.randomUUID().toString()

    internal val deviceStore: ObnoDexRepository by lazy {
        ProviderFactory(27)() as ObnoDexRepository
    }

    private val deviceState by lazy(DeviceLookup(this, 1))

    /** The device to connect to, looked up in the device list each time it is read (null while it is not listed). */
    val device: LiveData<MyDevice?>
        get() = MutableLiveData(DeviceLookup(this, 0)() as MyDevice?)
}
