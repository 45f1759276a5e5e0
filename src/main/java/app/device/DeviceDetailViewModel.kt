package app.device

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.device.model2.HomeUiState

/**
 * 设备详情
 */
class DeviceDetailViewModel(arguments: SavedStateHandle) : ViewModel() {

    lateinit var label: String

    /**
     * A missing "deviceId" argument falls back to an empty string instead of failing.
     */
    private val currentDeviceId by lazy { arguments.get<String>("deviceId") ?: "" }

    private val extraFlag by lazy { arguments.get<Boolean>("value") ?: false }

    /**
     * Fetched once on first access; getDeviceInfo() keeps returning that value.
     */
    private val homeUiState by lazy { AppActivity.getDeviceInfo() }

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

}
