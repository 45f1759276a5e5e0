package app.selvalor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.launch.LaunchSource
import app.network.DeviceApiRequest
import app.network3.HttpMethod
import app.network3.SuccessResponse
import com.alibaba.android.arouter.launcher.ARouter
import com.ixsavo.device.api.model.LaunchApp
import com.ixsavo.device.api.model.LaunchAppControl
import com.ixsavo.device.api.model.LaunchAppControlConfig
import device.service.FallbackResultSuspend
import kotlinx.coroutines.launch
import app.device.model.AppItem
import app.device.model.MyDevice
import device.service.RoomRepository
import upgrade.ProviderFactory

class AppListViewModel: ViewModel() {
    val sessionState = MutableLiveData<MyDevice?>(null)
    var deviceKey: String = ""
    val apps = MutableLiveData<List<AppItem>>(emptyList<AppItem>())
    val statusFlow: Lazy<RoomRepository> = lazy(ProviderFactory(14)) as Lazy<RoomRepository>
    val filteredApps = MutableLiveData<List<AppItem>?>(null)
    /**
     * The linked map keeps entries in insertion order.
     */
    val appIdMap: LinkedHashMap<String, String> = linkedMapOf()
    val totalCount = MutableLiveData(0)

    /**
     * The height left for the app list below the detail page's header, in px (the cloud PC page's
     * name for [totalCount], which the PC page writes the same value to).
     */
    val headerHeight: MutableLiveData<Int>
        get() = totalCount

    /** The id of the device whose apps are listed ([deviceKey]), under the name the pages read. */
    val deviceId: String
        get() = deviceKey

    /** The device shown by the detail screen, under the name the cloud PC pages read. */
    val device: MutableLiveData<MyDevice?>
        get() = sessionState

    /** The device shown by the detail screen, under the names the cloud PC boot card reads. */
    val selectedDevice: MutableLiveData<MyDevice?>
        get() = sessionState

    val deviceState: MutableLiveData<MyDevice?>
        get() = sessionState

    fun hasSession(): Boolean {
        // This is also false when no session is set, not only when the platform check fails.
        return sessionState.value?.isTargetPlatform == true
    }

    /**
     * The server id is mapped through appIdMap first, so an unknown id returns false.
     */
    fun isMumuApp(appIdOfServer: String): Boolean {
        val appId = appIdMap[appIdOfServer]
        return appId == "mumu12" || appId == "mumunx"
    }

    /** The app list is asked of the cloud-PC route for a cloud PC (the same platform check as [hasSession]). */
    fun requestParam(): Boolean = hasSession()

    /** The app [appId] is in the device's app list and installed on it (status 1); an empty id is never active. */
    fun isAppActive(appId: String): Boolean {
        if (appId.isEmpty()) return false
        return apps.value.orEmpty().any { it.appId == appId && it.status == 1 }
    }

    /**
     * The PC's cursor is shown for every app except the emulators, which are driven by touch; an
     * app not in the list keeps the cursor.
     */
    fun isCursorEnabled(appId: String): Boolean {
        val app = apps.value.orEmpty().firstOrNull { it.appId == appId } ?: return true
        return !isMumuApp(app.appIdOfServer ?: "")
    }

    /**
     * Opens the remote screen of this device and starts [app] there, with the app's launch options
     * (the stored copy when newer). An emulator app (no cursor) is started as an emulator launch.
     */
    fun launchApp(app: AppItem, withCursorEnabled: Boolean) {
        val options = statusFlow.value.loadRoomInfo(app) ?: app.connectOptions
        // A control's type names it ("multi_touch", as the session reads it); an option's own type is its value kind ("bool").
        val controls = options?.options.orEmpty().map { option ->
            LaunchAppControl(option.name, option.label, option.name, option.value, option.enabledValue)
        }
        val source = if (withCursorEnabled) LaunchSource.deviceDetail else LaunchSource.mumu
        ARouter.getInstance().build("/app/ScreenActivity").run {
            withString("device_id", deviceKey)
            withString("launch_source", source.name)
            withParcelable("launch_app", LaunchApp(app.appId ?: "", app.appName, app.launchConfig ?: ""))
            withParcelable("launch_app_control_config", LaunchAppControlConfig(controls))
            withTransition(com.ixsavo.app.R.anim.screen_open_enter, com.ixsavo.app.R.anim.screen_open_hold)
            navigation()
        }
    }

    /**
     * Launches [app] on a PC that is in use. With [needReBoot] the PC is restarted first and the
     * app is launched only once the reboot request succeeded.
     */
    fun wakeAndLaunchApp(app: AppItem, needReBoot: Boolean) {
        val withCursor = isCursorEnabled(app.appId ?: "")
        if (!needReBoot) {
            launchApp(app, withCursor)
            return
        }
        viewModelScope.launch {
            val request = DeviceApiRequest("/api/v1/device/$deviceKey/reboot", HttpMethod.POST, 10)
            if (FallbackResultSuspend(request)() is SuccessResponse<*>) {
                launchApp(app, withCursor)
            }
        }
    }
}
