package app.plan2

import androidx.lifecycle.ViewModel
import app.core3.CountingLiveData
import app.inputfilter.KeyMappingUtils
import app.virtualkey.VirtualKey as InstalledApp
import app.pelrarix.model.CacheSnapshot
import app.pelrarix.model.PelraRixKeysConfig
import app.pelrarix.model.PelraRixViewControl
import kotlinx.coroutines.flow.MutableStateFlow

class SelectionViewModel : ViewModel() {
    val selectionQueue = androidx.lifecycle.MutableLiveData<String?>()
    val items = ArrayList<InstalledApp>()
    var pageIndex = 0
    val savingState = MutableStateFlow(false)
    var selectedIndex = 0
    // Combination keys added in this editor session; the next one is named after the count.
    var combinationCount = 0
    var editing = false
    val zoomState = MutableStateFlow(1f)
    val scaleState = MutableStateFlow(1f)
    var planState = PelraRixKeysConfig()
    val summaryState = MutableStateFlow<PelraRixViewControl>(PelraRixViewControl())

    /**
     * A null id returns null without a scan; if ids repeat, the first match wins.
     */
    fun findItemById(id: String?): InstalledApp? = if (id == null) null else items.firstOrNull { it.vkId == id }

    fun findSelectedItem(): InstalledApp? = items.firstOrNull { it.vkId == selectionQueue.value }

    fun updateSelection(vkId: String?, selected: Boolean) {
        val current = selectionQueue.value
        // A deselect clears the selection only when it names the current id, so a stale deselect
        // leaves another selection in place.
        if (selected) selectionQueue.value = vkId else {
            if (current == vkId) selectionQueue.value = null
        }
    }

    /**
     * Items are converted through PelraRixHelper, so the snapshot holds plan items, not InstalledApp
     * entries.
     */
    fun buildState(): CacheSnapshot =
        CacheSnapshot(planState, summaryState.value, items.map { v -> KeyMappingUtils.toConfigVKInfo(v) })

    // The key editor (VKEditFragment and its callbacks) reads this view model under its own
    // names: the keys, the selected key id, the plan settings and the sensitivity sliders.
    val keys: ArrayList<InstalledApp> get() = items
    val keyId get() = selectionQueue
    // The selected key id, observed by the editor to bind the key panel.
    val selectedKey get() = selectionQueue
    val drawerExpanded get() = selectionQueue
    var planMeta: PelraRixKeysConfig
        get() = planState
        set(value) { planState = value }
    // Set once the editor has rebuilt the selected plan's keys, so a recreated view does not
    // add them again.
    var restored: Boolean
        get() = editing
        set(value) { editing = value }
    val sensitivityXState get() = zoomState
    val sensitivityYState get() = scaleState
    // Margins of the key being edited (the same pair of flows as the sensitivity sliders show);
    // the editor writes them to the key as well.
    val startMarginState get() = sensitivityXState
    val endMarginState get() = sensitivityYState
    // Whether the selected key may be dragged (its touch mode), and whether a key is selected.
    val movableState = MutableStateFlow(false)
    val hasSelection = MutableStateFlow(false)
    // Which side (0 or 1) the next edit screen works on.
    var editingSide = 0

    fun findKey(id: String?): InstalledApp? = findItemById(id)

    fun getKey(id: String?): InstalledApp? = findItemById(id)

    fun selectedKey(): InstalledApp? = findSelectedItem()

    fun getCurrentKey(): InstalledApp? = findSelectedItem()

    fun getCacheSnapshot(): CacheSnapshot = buildState()

    fun buildConfig(): CacheSnapshot = buildState()
}
