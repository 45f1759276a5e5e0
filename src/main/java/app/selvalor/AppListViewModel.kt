package app.selvalor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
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

    /** The device shown by the detail screen, under the name the cloud PC pages read. */
    val device: MutableLiveData<MyDevice?>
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
}
