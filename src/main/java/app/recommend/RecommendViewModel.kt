/*
 * Holds recommended games for one search query, loaded once when the view model is created. The
 * service comes from the first registered plugin implementing RecommendGamesPlugin, which is
 * installed before use. init then fetches games for the query saved under "query" (empty if
 * absent) and publishes them through stateFlow.
 */
package app.recommend

import kotlinx.coroutines.flow.SharingStarted
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.elnetix.RecommendGamesCache
import cloud.welrolor.GameCardInfo
import gameplugin.RecommendGamesPlugin
import gameplugin.RecommendGamesPluginImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import plugin.PluginManager

class RecommendViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    private val query: String by lazy { savedStateHandle.get<String>("query").orEmpty() }
    /**
     * Construction throws if no matching plugin is registered, and the cast fails if the match is
     * not a RecommendGamesPluginImpl.
     */
    private val service: RecommendGamesCache = run {
        // Look up the registered plugin that provides the recommend games service
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is RecommendGamesPlugin }
            ?: error("No IPlugin of ${RecommendGamesPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        (plugin as RecommendGamesPluginImpl).recommendGamesService
    }
    private val searchQueryFlow = MutableStateFlow("")
    private val gamesFlow = MutableStateFlow(emptyList<GameCardInfo>())
    private val titleFlow = MutableStateFlow("")
    /**
     * combine discards the search query value, so stateFlow mirrors gamesFlow; sharing starts with
     * the first collector.
     */
    val stateFlow: StateFlow<List<GameCardInfo>> =
        combine(gamesFlow, searchQueryFlow) { games, _ -> games }
            .flowOn(Dispatchers.Default)
            .stateIn(
                viewModelScope,
                SharingStarted.Lazily, emptyList()
            )

    init {
        viewModelScope.launch {
            val response = service.getRecommendGames(query)
            // A null response yields an empty list and an empty title.
            gamesFlow.value = response?.items ?: emptyList()
            titleFlow.value = response?.title ?: ""
        }
    }
}
