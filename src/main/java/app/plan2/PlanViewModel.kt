package app.plan2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.entity.PlanSource
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import app.network2.PelraRixPlugin
import app.network2.PelraRixService
import app.pelrarix.model.ControlLayoutHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import plugin.PluginManager
import app.network2.fetchPlanResult
import app.request.ActionRequest
import app.stacktrace.Logger2
import kotlinx.serialization.json.JsonElement

/**
 * Key-plan state shared by the virtual-key screens: the user's and the official plan lists, the
 * plan picked for editing or preview, and the plan in use from the "pelrarix" plugin's service.
 */
class PlanViewModel : ViewModel() {

    /**
     * Construction fails with an error when no PelraRixPlugin is registered, as in ScreenViewModel.
     */
    val planService: PelraRixService = run {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is PelraRixPlugin }
            ?: error("No IPlugin of ${PelraRixPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        (plugin as PelraRixPlugin).pelraRixService
    }

    // Null until the first load of that list has finished.
    val userPlans = MutableStateFlow<List<ControlLayoutHolder>?>(null)
    val officialPlans = MutableStateFlow<List<ControlLayoutHolder>?>(null)

    // Emits true when a full refresh of both lists has finished.
    val isLoading = MutableSharedFlow<Boolean>()
    val isLoadingFlow: Flow<Boolean> get() = isLoading

    /**
     * The plan the preview's "edit" action picked. The editor opens it in edit mode; with no plan
     * it creates a new one.
     */
    val selectedPlan: MutableLiveData<ControlLayoutHolder?> get() = planService.editingPlan
    val editingPlan: LiveData<ControlLayoutHolder?> get() = selectedPlan

    fun selectedPlan(): ControlLayoutHolder? = selectedPlan.value

    // The plan that was last applied to the focused window.
    val planApplied = MutableLiveData<ControlLayoutHolder?>()

    /**
     * The plan the editor works on, under the name the control page, the plan library and the
     * editor's save use: the control page's "edit_plan" sets it to the plan in use, the library's
     * "new plan" clears it, and saving updates it (or creates a plan when it is null). The same
     * value as [selectedPlan].
     */
    val currentPlan: MutableLiveData<ControlLayoutHolder?> get() = selectedPlan

    fun getCurrentPlan(): ControlLayoutHolder? = selectedPlan.value

    /** The plan in use, as the plan service holds it. */
    val planUpdates get() = planService.planState

    /**
     * Loads the plan list of [source] into [userPlans] or [officialPlans]. The result is how many
     * plans were loaded: 0 for none, negative when the request failed. A list already loaded is
     * only requested again with [force] or [forceRefreshConfigs].
     */
    fun loadPlans(source: PlanSource, force: Boolean = false, forceRefreshConfigs: Boolean = false): Deferred<Int> =
        viewModelScope.async {
            val target = if (source == PlanSource.Official) officialPlans else userPlans
            val loaded = target.value
            if (loaded != null && !force && !forceRefreshConfigs) return@async loaded.size
            val count = planService.loadPlans(source)
            if (count >= 0) {
                target.value = if (source == PlanSource.Official) planService.officialPlans.value else planService.projects.value
            }
            count
        }

    /** Reloads the plan list of [source] from the server, by default even when it is loaded. */
    fun launchRefresh(source: PlanSource, force: Boolean = true, forceRefreshConfigs: Boolean = false): Deferred<Int> =
        loadPlans(source, force, forceRefreshConfigs)

    /**
     * The key-plan menu action asked for from outside the control page ("edit_plan",
     * "switch_plan", from VKMenuTypeChange); the control page acts on each value once: the page
     * made again on the way back from the editor or the library does not act on it a second time.
     */
    val planEvents: MutableLiveData<String?> = object : MutableLiveData<String?>() {
        private var sent = 0
        private var handled = 0

        override fun setValue(value: String?) {
            sent++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in String?>) {
            super.observe(owner) { action ->
                if (handled != sent) {
                    handled = sent
                    observer.onChanged(action)
                }
            }
        }
    }
    val planEventsView: LiveData<String?> get() = planEvents

    /**
     * Whether the key plan's keys are hidden for a clean view of the remote screen; the
     * virtual-key host page (ScreenVirtualKeyFragment) keeps it observed while its view exists.
     */
    val hideClean = MutableLiveData<Boolean>()

    /** Set to true when the user leaves the key plan ("exit_plan" on the control page). */
    val planSignal = MutableLiveData<Boolean>()

    /**
     * The PC's cursor shape as the session last reported it; the control page hides the plan's
     * hideable keys while a cursor is set and auto-hide is on. Null until the session reports one.
     */
    val selectedPlanLiveData = MutableLiveData<app.action.CursorShape?>()

    /** Whether a key press gives haptic feedback (the "click vibrate" setting). */
    fun isFeatureEnabled(): Boolean {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is app.startup2.StartupPlugin } ?: return false
        PluginManager.installPlugin(plugin)
        return (plugin as app.startup2.StartupPlugin).getConfigService().clickVibrate
    }

    /**
     * Plans to bring into view in the plan library (one just saved, imported or applied): the
     * library turns to the page of the plan's source and that page selects it.
     */
    val planRequests = MutableSharedFlow<ControlLayoutHolder>(extraBufferCapacity = 1)
    val planRequestFlow: SharedFlow<ControlLayoutHolder> get() = planRequests

    /**
     * The window's fold state as the session screen reports it (ScreenVirtualKeyFragment copies
     * ScreenViewModel.foldingScreenFlow in here); null until known. The key editor keeps its
     * content below a horizontal fold.
     */
    val foldingScreen = MutableStateFlow<com.ixsavo.widget.util.FoldingScreen?>(null)
    val foldState: Flow<com.ixsavo.widget.util.FoldingScreen>
        get() = foldingScreen.map { it ?: app.ui.NoFoldChange }

    companion object {
        /**
         * Tells the server that [plan] is now used for the focused window ([focusedInfo]):
         * `POST /api/v1/keymapping/selected`. [scene] says where the plan was chosen ("3": saved
         * in the editor) and goes to the log with the outcome.
         */
        suspend fun reportPlanUsage(plan: ControlLayoutHolder, focusedInfo: String, scene: String) {
            val reply = ActionRequest(1, plan.id, focusedInfo).fetchPlanResult(JsonElement.serializer())
            Logger2.i("PlanViewModel", "plan ${plan.id} in use from scene $scene: ${reply::class.simpleName}")
        }
    }
}
