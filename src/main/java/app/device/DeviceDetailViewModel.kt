package app.device

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.device.model.MyDevice
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.device.model.DeviceDetail
import app.device.model2.HomeUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * 设备详情
 */
class DeviceDetailViewModel(arguments: SavedStateHandle) : ViewModel() {

    lateinit var label: String

    /**
     * A missing "deviceId" argument falls back to an empty string instead of failing.
     */
    private val currentDeviceId by lazy { arguments.get<String>("my_device") ?: "" }

    private val extraFlag by lazy { arguments.get<Boolean>("value") ?: false }

    /**
     * Fetched once on first access; getDeviceInfo() keeps returning that value.
     */
    private val homeUiState by lazy { deviceHomeState() }

    /** 标题*/
    private val title by lazy { titleLambda(this) }

    /** 品牌*/
    private val brand by lazy { brandLambda(this) }

    /** 是否被管理*/
    private val managed by lazy { managedLambda(this) }

    /** 代理设备id*/
    private val proxyDeviceId by lazy { proxyDeviceIdLambda(this) }

    fun getDeviceId(): String {
        return currentDeviceId
    }

    fun getDeviceInfo(): HomeUiState {
        return homeUiState
    }

    fun isManaged(): Boolean {
        return managed
    }

    /**
     * Set to the device's title while this page deletes the device, so the push about that removal
     * brings no prompt (DeviceManageDetailActivity); cleared when the deletion fails.
     */
    var pendingTitle: String? = null

    /**
     * Whether leaving after the device was removed goes back to the main screen (true) or just
     * closes the page; the page's "value" argument.
     */
    val owner: StateFlow<Boolean> by lazy { MutableStateFlow(extraFlag) }

    /**
     * The device's detail (GET /api/v1/device/{id}/detail, LoadDeviceDetail); until loaded, one
     * with the alias the opener passed ("device_alias").
     */
    val groupId: LiveData<DeviceDetail> = MutableLiveData(DeviceDetail(alias = arguments.get<String>("device_alias") ?: ""))

    private val state = MutableStateFlow(DeviceManageDetailState(controlledDeviceId = currentDeviceId))

    private var stateLoaded = false

    private val listObserver = Observer<List<MyDevice>?> { updateState() }

    override fun onCleared() {
        if (stateLoaded) {
            getDeviceInfo().myDevices.removeObserver(listObserver)
            getDeviceInfo().devices.removeObserver(listObserver)
        }
    }

    /** The device info page's state; its first reader also starts loading it (syncGroupDevices). */
    val uiState: StateFlow<DeviceManageDetailState>
        get() {
            if (!stateLoaded) syncGroupDevices()
            return state
        }

    /** Shows the device as the device lists hold it, then loads its detail and shows that. */
    fun syncGroupDevices() {
        if (!stateLoaded) {
            // From now on the page follows the device lists too (a rename syncs them again).
            getDeviceInfo().myDevices.observeForever(listObserver)
            getDeviceInfo().devices.observeForever(listObserver)
        }
        stateLoaded = true
        updateState()
        viewModelScope.launch {
            LoadDeviceDetail(this@DeviceDetailViewModel).execute()
            updateState()
        }
    }

    private fun updateState() {
        val device = pageDevice()
        val name = device?.alias?.takeIf { it.isNotEmpty() } ?: groupId.value?.alias.orEmpty()
        state.value = state.value.copy(
            alias = name,
            isCloudPc = isManaged(),
            online = device?.isConnected == true,
            busy = device?.participantsInfo?.isNotEmpty() == true,
        )
    }

    /** Deletes a cloud PC or unbinds a PC (DeleteCloudDevice); the state says when it is gone. */
    fun deleteDevice() {
        if (state.value.deleting) return
        pendingTitle = title
        state.value = state.value.copy(deleting = true)
        viewModelScope.launch {
            DeleteCloudDevice(this@DeviceDetailViewModel) {
                state.value = state.value.copy(deleted = true)
            }.execute()
            state.value = state.value.copy(deleting = false)
        }
    }
}
