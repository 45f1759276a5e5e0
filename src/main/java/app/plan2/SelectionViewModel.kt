package app.plan2

import androidx.lifecycle.ViewModel
import app.core3.CountingLiveData
import app.planhelper.PelraRixHelper
import app.planitem.InstalledApp
import app.pelrarix.model.CacheSnapshot
import app.pelrarix.model.PelraRixKeysConfig
import app.pelrarix.model.PelraRixViewControl
import kotlinx.coroutines.flow.MutableStateFlow

class SelectionViewModel : ViewModel() {
    val selectionQueue = CountingLiveData<String>()
    val items = ArrayList<InstalledApp>()
    var pageIndex = 0
    val savingState = MutableStateFlow(false)
    var selectedIndex = 0
    var editing = false
    val zoomState = MutableStateFlow(1f)
    val scaleState = MutableStateFlow(1f)
    var planState = PelraRixKeysConfig()
    val summaryState = MutableStateFlow<PelraRixViewControl>(PelraRixViewControl.OutcomePayload)

    /**
     * A null id returns null without a scan; if ids repeat, the first match wins.
     */
    fun findItemById(id: String?): InstalledApp? = if (id == null) null else items.firstOrNull { it.vkId == id }

    fun findSelectedItem(): InstalledApp? = items.firstOrNull { it.vkId == selectionQueue.d() }

    fun updateSelection(vkId: String?, selected: Boolean) {
        val current = selectionQueue.d()
        // A deselect clears the selection only when it names the current id, so a stale deselect
        // leaves another selection in place.
        if (selected) selectionQueue.k(vkId) else {
            if (current == vkId) selectionQueue.k(null)
        }
    }

    /**
     * Items are converted through PelraRixHelper, so the snapshot holds plan items, not InstalledApp
     * entries.
     */
    fun buildState(): CacheSnapshot =
        CacheSnapshot(planState, summaryState.value, items.map { v -> PelraRixHelper.toPlanItem(v) })
}
