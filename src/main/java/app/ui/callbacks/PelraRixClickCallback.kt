/*
 * Runs one of several plan-screen actions, chosen by the kind integer fixed at construction; the
 * click argument is ignored. Each branch works through the fragment's navigation controller, its
 * planViewModel or a launched coroutine. Reload work runs in the view model's scope, and import
 * work runs in the fragment's lifecycle scope.
 */
package app.ui.callbacks

import analytics.Analytics
import app.dispatch.LambdaSelector
import app.mapping.LambdaDispatcher
import app.plan2.ReloadPlanCoroutine
import app.prefs.AppPreferences as AppPrefs
import app.toast.ToastUtil
import app.util2.ContextUtil
import com.ixsavo.virtual_key.R
import com.ixsavo.virtual_key.ui.dialog.PelraRixImportDialog
import com.ixsavo.virtual_key.ui.fragment.PelraRixFragment
import worker.AnalyticsKey
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util2.navigateSafely
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

/** Click callback */
class PelraRixClickCallback(private val fragment: PelraRixFragment, private val kind: Int) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        // Any kind outside 0 to 5, for example 9, falls through to the new-plan branch.
        when (kind) {
            0 -> {// Back press: navigate up
                NavHostFragment.findNavController(fragment).popBackStack()
            }
            1 -> {
                // Refresh.
                val planViewModel = fragment.planViewModel
                // The reload runs in viewModelScope, so it is tied to the view model rather than
                // the fragment, and the toast below is shown at once without waiting for it.
                planViewModel.viewModelScope.launch(block = ReloadPlanCoroutine(planViewModel, null) as suspend CoroutineScope.() -> Unit)
                // If externalCacheDir is null, the whole path is null and the string template
                // prints it as null.
                val baseFolder = ContextUtil.getApplication().externalCacheDir?.absolutePath?.plus("/vk_plan/")
                ToastUtil.show(1, "已将:${baseFolder}中的文件全部添加")
            }
            2 -> {// Import
                fragment.lifecycleScope.launch(block = ImportPlanCoroutine(fragment, null) as suspend CoroutineScope.() -> Unit)
            }
            3 -> {
                // Return to the loaded plan, or signal that none is loaded
                fragment.run {
                    val ref = planViewModel
                    // A non-null plan value pops back to the quick switch fragment and keeps it on
                    // the stack, since inclusive is false.
                    if (ref.planUpdates.value != null) {
                        NavHostFragment.findNavController(fragment).popBackStack(R.id.vk_quick_switch_fragment, false)
                    } else {
                        ref.planSignal.value = true
                    }
                }
            }
            4 -> {// Edit
                // The flag is only read here; while it is false, the guide screen opens instead of
                // layout creation.
                val shown = AppPrefs.getBoolean("key_vk_edit_guide_shown", false)
                if (!shown) {
                    fragment.run {
                        NavHostFragment.findNavController(fragment).navigateSafely(R.id.action_vk_plan_fragment_to_vk_plan_edit_guide_fragment)
                    }
                } else {
                    fragment.planViewModel.currentPlan.value = null
                    fragment.run {
                        NavHostFragment.findNavController(fragment).navigateSafely(R.id.action_vk_plan_fragment_to_vk_layout_create_fragment)
                    }
                }
                // Recorded after either branch of the guide check.
                Analytics.instance().put(AnalyticsKey.data_analysis_version, 1)
            }
            5 -> {  // import plan
                PelraRixImportDialog(null, "", LambdaDispatcher(28, fragment), LambdaSelector(18))
                    .show(fragment.childFragmentManager, "PelraRixImportDialog")
            }
            else -> {// new plan
                fragment.run {
                    NavHostFragment.findNavController(fragment).navigateSafely(R.id.action_vk_plan_fragment_to_vk_select_fragment)
                }
                Analytics.instance().put(AnalyticsKey.data_analysis_version, 1)
            }
        }
    }
}
