package app.ui.callbacks

import androidx.lifecycle.i0_2
import app.analytics.Analytics
import app.dispatch.LambdaSelector
import app.mapping.LambdaDispatcher
import app.plan2.ReloadPlanCoroutine
import app.prefs.AppPrefs
import app.toast.ToastUtil
import app.util2.ContextUtil
import com.google.android.gms.internal.measurement.D2_2
import com.google.android.gms.internal.measurement.E1_2
import com.ixsavo.virtual_key.R
import com.ixsavo.virtual_key.ui.dialog.PelraRixImportDialog
import com.ixsavo.virtual_key.ui.fragment.PelraRixFragment
import io.sentry.config.a_2
import worker.AnalyticsKey

/** Click callback */
class PelraRixClickCallback(private val fragment: PelraRixFragment, private val kind: Int) : Function1<Any?, Unit> {

    /**
     * Kind picks the action: 0 back, 1 refresh, 2 import, 3 return, 4 edit, 5 import dialog, and
     * anything else new plan.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {// Back press: navigate up
                E1_2.n(fragment).e()
            }
            1 -> {
                // Refresh.
                val planViewModel = fragment.planViewModel
                E1_2.x(i0_2.l(planViewModel), ReloadPlanCoroutine(planViewModel, null))
                // This is null when the external cache dir is unavailable, and the toast then
                // shows null.
                val baseFolder = ContextUtil.app().externalCacheDir?.absolutePath?.plus("/vk_plan/")
                ToastUtil.show(1, "已将:${baseFolder}中的文件全部添加")
            }
            2 -> {// Import
                E1_2.x(i0_2.j(fragment), ImportPlanCoroutine(fragment, null))
            }
            3 -> {
                // Return to the loaded plan, or signal that none is loaded
                fragment.run {
                    val ref = planViewModel
                    // A loaded plan goes back to the quick switch screen. Without one, planSignal
                    // is raised instead.
                    if (ref.planUpdates.value != null) {
                        E1_2.n(fragment).f(R.id.vk_quick_switch_fragment, false)
                    } else {
                        ref.planSignal.value = true
                    }
                }
            }
            4 -> {// Edit
                // The edit guide is shown until its pref is set. After that, the create screen
                // opens directly.
                val shown = AppPrefs.getBoolean("key_vk_edit_guide_shown", false)
                if (!shown) {
                    fragment.run {
                        a_2.W(E1_2.n(fragment), R.id.action_vk_plan_fragment_to_vk_plan_edit_guide_fragment, null, null, 14)
                    }
                } else {
                    // The current plan is cleared so the create screen does not start from a
                    // previously edited plan.
                    fragment.planViewModel.currentPlan.value = null
                    fragment.run {
                        a_2.W(E1_2.n(fragment), R.id.action_vk_plan_fragment_to_vk_layout_create_fragment, null, null, 14)
                    }
                }
                // Analytics is recorded whichever branch was taken.
                D2_2.n(1, Analytics.instance(), AnalyticsKey.data_analysis_version, false)
            }
            5 -> {  // import plan
                PelraRixImportDialog(null, "", LambdaDispatcher(28, fragment), LambdaSelector(18))
                    .s0(fragment.t(), "PelraRixImportDialog")
            }
            else -> {// new plan
                fragment.run {
                    a_2.W(E1_2.n(fragment), R.id.action_vk_plan_fragment_to_vk_select_fragment, null, null, 14)
                }
                D2_2.n(1, Analytics.instance(), AnalyticsKey.data_analysis_version, false)
            }
        }
    }
}
