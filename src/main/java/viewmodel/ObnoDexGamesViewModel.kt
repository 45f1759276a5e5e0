package viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.elnetix.pageSyncTask
import app.obnodex.boot.ObnoDexPlugin
import app.stacktrace.Logger2
import cloud.welrolor.GameItem
import json.JsonHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import plugin.PluginManager

/**
 * The recommended-games screen of one cloud-PC spec group (ObnoDexGamesActivity, opened with the
 * "group_type" extra): [tabGroup] is that group (the analytics tab name), [uiState] the games of
 * GET /api/v1/cloud_pc/recommend/games/{group} (the cached page first, replaced by the server's when
 * it has a newer one; null until loaded), [showFullScreen] whether the list fills the screen.
 */
class ObnoDexGamesViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val tabGroup: StateFlow<String> = MutableStateFlow(savedStateHandle.get<String>("group_type").orEmpty())

    private val games = MutableStateFlow<List<GameItem>?>(null)
    val uiState: StateFlow<List<GameItem>?> = games

    val showFullScreen = MutableStateFlow(false)

    init {
        viewModelScope.launch { load() }
    }

    /** Loads the group's games through the cloud-PC plugin's recommended-games cache. */
    suspend fun load() {
        val group = tabGroup.value
        if (group.isEmpty()) {
            games.value = emptyList()
            return
        }
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is ObnoDexPlugin } as ObnoDexPlugin?
            ?: error("No IPlugin of ${ObnoDexPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        val content = pageSyncTask(plugin.repository, group) as JsonElement?
        games.value = try {
            if (content is JsonArray) JsonHolder.json.decodeFromJsonElement(ListSerializer(GameItem.serializer()), content) else emptyList()
        } catch (e: Exception) {
            Logger2.e("ObnoDexGamesViewModel", "recommended games of $group", e)
            emptyList()
        }
    }
}
