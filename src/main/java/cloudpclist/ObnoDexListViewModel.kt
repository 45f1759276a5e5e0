package cloudpclist

import androidx.lifecycle.ViewModel
import app.cloud.AppGlobals
import app.cloud.ModeSpec
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * View model of the cloud PC discovery page (ObnoDexDiscoveryFragment and its tab pages, which
 * share it through the parent fragment's store). It follows the discovery refresh, knows whether
 * the current tab's list is scrolled, and runs the detail load of the newest PC list (each new list
 * from the server cancels the load of an older one, MergedFlowCollector case 12).
 */
class ObnoDexListViewModel : ViewModel() {

    /** State of the discovery refresh; a Failure shows the reload footer. */
    val state: StateFlow<ModeSpec> = AppGlobals.stateHolder

    /** Set when the user asks for a reload from the failure footer (CallbackDispatcher kind 27). */
    var refreshRequested = false

    /** True while the list of the current tab is scrolled away from its top. */
    val listScrolled = MutableStateFlow(false)

    /** The details load of the newest list, null before the first list. */
    var loadJob: Job? = null

    override fun onCleared() {
        loadJob?.cancel()
        loadJob = null
    }
}
