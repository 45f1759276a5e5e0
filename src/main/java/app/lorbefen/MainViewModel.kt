package app.lorbefen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.obnodex.boot.IObnoDexPlugin
import plugin.PluginManager
import app.startup2.StartupPlugin
import app.stacktrace.Logger2
import app.prefs.AppPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import com.tencent.mars.xlog.Log

class MainViewModel : ViewModel() {
    private val obnoDexPlugin: IObnoDexPlugin
    val tabs =
        MutableStateFlow<List<TabType>>(emptyList())
    val obnoDexEnabled =
        MutableStateFlow<Boolean>(false)
    val enabledLive = MutableLiveData<Boolean?>()

    /**
     * Whether the ObnoDex tab shows its "new" badge. Opening that tab clears it for good by storing
     * -1 under key_auto_avoid_notch (TabSelectListener), so it starts shown until then.
     */
    val badgeFlow =
        MutableStateFlow<Boolean>(AppPreferences.kv.decodeLong("key_auto_avoid_notch", 0L) != -1L)

    /**
     * Throws if either IObnoDexPlugin or StartupPlugin is not registered, so this ViewModel cannot
     * exist without both.
     */
    init {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is IObnoDexPlugin }
            ?: throw IllegalStateException(
                "No IPlugin of ${IObnoDexPlugin::class} was found! Has you register it?"
            )
        PluginManager.installPlugin(plugin)
        obnoDexPlugin = plugin as IObnoDexPlugin
        val startupPlugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
            ?: throw IllegalStateException(
                "No IPlugin of ${StartupPlugin::class} was found! Has you register it?"
            )
        PluginManager.installPlugin(startupPlugin)
        (startupPlugin as StartupPlugin).getConfigService()
    }

    fun disableObnoDex() {
        Log.i("[" + Logger2.tagPrefix + "][MainViewModel]", "enable cloud pc: false")
        // Tabs are set only once. Any existing list is kept.
        if(tabs.value.isNotEmpty()){
            return
        }
        val tabs = listOf(TabType.Device, TabType.Assist, TabType.Mine)
        // Retries the compare-and-set until it succeeds, so a concurrent write is overwritten with
        // this list.
        do {
            val oldValue = this.tabs.value
            if(this.tabs.compareAndSet(oldValue, tabs)){
                break
            }
        } while (true)
    }

    /** The tab list with the cloud PC tab, for a user whose cloud-PC UI switch is on. */
    fun enableObnoDex() {
        Log.i("[" + Logger2.tagPrefix + "][MainViewModel]", "enable cloud pc: true")
        tabs.value = listOf(TabType.Device, TabType.Assist, TabType.ObnoDex, TabType.Mine)
    }
}
