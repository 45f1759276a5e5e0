/*
 * Holds the state of a screen for picking a cloud PC spec for one game, seeded from arguments in
 * the SavedStateHandle. Construction installs two plugins, one supplying the create repository and
 * one supplying the observed device list, then launches LoadPcSpecsAction to fill the cards.
 * selectCard links the two lists: it stores the index and sets loadingState from whether a device
 * of that type exists. Actions write the mutable flows directly, and the UI reads the read-only
 * views.
 */
package app.obnodex

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cloud.GameDetailRepository
import app.obnodex.boot.IObnoDexPlugin
import app.device.model.MyDevice
import app.device3.DevicePlugin
import app.devices.ui.PcSpecCardItem
import app.devices.ui.CardItem
import plugin.PluginManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class GamePcSpecViewModel(savedStateHandle: SavedStateHandle) :
    ViewModel() {
    /**
     * Read lazily by the first action that needs it; a missing argument yields an empty key.
     */
    val gameKey = lazy { savedStateHandle.get<String>("game_id") ?: "" }

    val gameNameState = MutableStateFlow(savedStateHandle.get<String>("game_name") ?: "")
    val gameNameFlow = gameNameState.asStateFlow()

    val gameIconState = MutableStateFlow(savedStateHandle.get<String>("game_icon") ?: "")
    val gameIconFlow = gameIconState.asStateFlow()

    /**
     * Falls back to the icon value as read at construction, not to later icon updates.
     */
    val gameBackgroundState = MutableStateFlow(
        savedStateHandle.get<String>("game_background") ?: gameIconFlow.value,
    )
    val gameBackgroundFlow = gameBackgroundState.asStateFlow()

    /**
     * Throws during construction if no IObnoDexPlugin is registered.
     */
    val repository = run {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is IObnoDexPlugin }
            ?: error("No IPlugin of ${IObnoDexPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        (plugin as IObnoDexPlugin).getService()
    }

    val pcSpecMapper = GameDetailRepository

    private val pcSpecSource = run {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
            ?: error("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        (plugin as DevicePlugin).deviceService.deviceState
    }

    val specCardsState = MutableStateFlow<List<CardItem>>(emptyList())
    val specCardsFlow = specCardsState.asStateFlow()

    val selectedIndexState = MutableStateFlow(-1)
    val selectedIndexFlow = selectedIndexState.asStateFlow()

    /**
     * Whether a cloud pc already exists for the selected spec card.
     */
    val loadingState = MutableStateFlow(false)
    val loadingFlow = loadingState.asStateFlow()

    val statusState = MutableStateFlow(LoadState.IDLE)
    val statusFlow = statusState.asStateFlow()

    /**
     * Reset to false once a create request has returned.
     */
    val errorState = MutableStateFlow(false)
    val errorFlow = errorState.asStateFlow()

    /**
     * With no replay and no buffer, emit suspends until current collectors take the value, and an
     * emission with no collector is dropped.
     */
    val addEvents = MutableSharedFlow<String>(replay = 0)
    val addEventsFlow = addEvents

    val removeEvents = MutableSharedFlow<ErrorDialogState>()
    val removeEventsFlow = removeEvents

    /**
     * Placed after every property so the launched action sees initialized flows and plugins.
     */
    init {
        viewModelScope.launch { LoadPcSpecsAction(this@GamePcSpecViewModel)() }
    }

    /**
     * Find out the selected pc spec card from the collected list.
     */
    fun getSelectedCardItem(): Result<PcSpecCardItem> {
        return kotlin.runCatching {
            // An out-of-range index gives null, and casting null or a card of another type throws,
            // which runCatching turns into a failure.
            specCardsState.value.getOrNull(selectedIndexState.value) as PcSpecCardItem
        }
    }

    /**
     * Try find out the cloud pc device by spec id which collect from
     * pc spec collection.
     */
    fun findSelectedPcSpec(): Result<MyDevice?> {
        val targetSpecId = getSelectedCardItem().getOrElse {
            return Result.failure(it)
        }.id

        // A null device list gives success(null); otherwise the first device whose obnoDex type
        // equals the card id is returned, e.g. card id 3 matches a device with deviceType 3.
        return pcSpecSource.devices.value?.find { item ->
            item.obnoDex?.deviceType == targetSpecId
        }.let(Result.Companion::success)
    }

    fun selectCard(index: Int) {
        selectedIndexState.value = index

        // On failure the early return leaves loadingState unchanged, although the new index is
        // already stored.
        loadingState.value = findSelectedPcSpec().getOrElse {
            return
        } != null
    }
}
