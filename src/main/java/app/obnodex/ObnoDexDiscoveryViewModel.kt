package app.obnodex

import androidx.collection.IntSet
import androidx.collection.emptyIntSet
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cloud.AppGlobals
import app.cloud.PriceCache
import app.obnodex.boot.IObnoDexPlugin
import app.device3.DevicePlugin
import cloud.welrolor.CloudDiscoveryPageData
import cloud.welrolor.CloudDiscoveryPcData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import plugin.PluginManager

class ObnoDexDiscoveryViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val deviceIdArg: Lazy<String?> = lazy { savedStateHandle.get<String>("deviceId") }

    /**
     * A missing argument becomes "", which still keys its own page flow in pcTypeCache.pageFlows.
     */
    val pcTypeArg: Lazy<String> = lazy { savedStateHandle.get<String>("pcTypeGroupCode").orEmpty() }

    /**
     * Construction throws if IObnoDexPlugin is not registered. The same holds for DevicePlugin
     * below.
     */
    val obnoDexService = run {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is IObnoDexPlugin }
            ?: error("No IPlugin of ${IObnoDexPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        (plugin as IObnoDexPlugin).getService()
    }

    internal val pcTypeCache = AppGlobals.pendingRequests

    val referenceCache = PriceCache

    val deviceScan = run {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin } as DevicePlugin?
            ?: error("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        plugin.deviceService.deviceState
    }

    internal val pcTypeGroups = MutableStateFlow<List<CloudDiscoveryPcData>>(emptyList())

    /** The page as last published, for its game collection and recommended games. */
    internal val pageState = MutableStateFlow(CloudDiscoveryPageData())

    /**
     * The page's rows: its recommended games under the game collection's header (whose subtitle
     * opens all the group's games), then its spec cards: one per pc type of the page, priced with
     * the newest price the price cache holds for its type (warmPcTypeCache republishes the list
     * when one changes).
     */
    internal val pcTypeGroupsState = combine(pcTypeGroups, pageState) { pcs, page ->
        val games = if (page.games.isEmpty()) emptyList<app.devices.ui.TypedItem>() else
            listOf(app.devices.ui.HeaderItem(page.gameCollection.title, page.gameCollection.subTitle)) +
                page.games.map { app.devices.ui.GameItem(it.id, it.name, it.icon) }
        games + pcs.map { pc ->
            val price = synchronized(referenceCache.references) { referenceCache.references[pc.pcType] }?.referent?.get()?.value ?: pc.priceInfo
            app.devices.ui.SpecCardItem(pc.pcTypeName, pc.tags, pc.pcType, price.pricePerHour, pc.coverTag, pc.coverUrl)
        }
    }

    // pc types that are currently being added
    val uiStateFlow = MutableStateFlow<IntSet>(emptyIntSet())
    val uiState = uiStateFlow

    /**
     * No replay and no buffer: emit waits for active collectors, and the value is dropped when
     * there are none.
     */
    val addEventFlow = MutableSharedFlow<String>(0)
    val addEvents = addEventFlow

    internal val errorStateFlow = MutableStateFlow<AddDeviceConfirmDialogState?>(null)
    internal val errorState = errorStateFlow

    internal val navEventFlow = MutableSharedFlow<DiscoveryPageErrorDialogState>()
    internal val navEvents = navEventFlow

    var loadJob: Job? = null

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // The lock makes view models with the same pcTypeArg share one page flow.
            val pageFlow = synchronized(pcTypeCache) {
                pcTypeCache.getOrPut(pcTypeArg.value) { MutableStateFlow(CloudDiscoveryPageData()) }
            }
            // This never completes and runs until viewModelScope is cancelled.
            pageFlow.collect { pageData ->
                val groups = pageData.pcList
                pageState.value = pageData
                pcTypeGroups.value = groups
                // warmPcTypeCache does not finish on its own. Without this cancel, every new page
                // would add another set of collectors.
                loadJob?.cancel()
                loadJob = viewModelScope.launch { warmPcTypeCache(groups) }
            }
        }
    }

}
