package app.plan2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network2.PelraRixPlugin
import app.network2.PelraRixService
import app.pelrarix.model.ControlLayoutHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import plugin.PluginManager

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
    val selectedPlan = MutableLiveData<ControlLayoutHolder?>()
    val editingPlan: LiveData<ControlLayoutHolder?> get() = selectedPlan

    fun selectedPlan(): ControlLayoutHolder? = selectedPlan.value

    // The plan that was last applied to the focused window.
    val planApplied = MutableLiveData<ControlLayoutHolder?>()

    /** The plan in use, as the plan service holds it. */
    val currentPlan get() = planService.planState
    val planUpdates get() = planService.planState

    fun getCurrentPlan(): ControlLayoutHolder? = planService.planState.value
}
