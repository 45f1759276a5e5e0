/*
 * Routes a single untyped argument to one of four PelraRixSearchFragment actions chosen by kind:
 * going back on a back press, adding a bottom margin to the results list, and selecting or
 * applying a ControlLayoutHolder through the fragment's PlanSearchViewModel; each branch returns
 * Unit.
 */
package app.ui.callbacks

import analytics.Analytics
import app.plan.PlanSearchViewModel
import app.ui3.setMarginsOptional
import app.pelrarix.model.ControlLayoutHolder
import com.ixsavo.virtual_key.ui.fragment.PelraRixSearchFragment
import worker.AnalyticsKey
import worker.AnalyticsScreen
import androidx.navigation.fragment.NavHostFragment

class PelraRixSearchCallback(
    val fragment: PelraRixSearchFragment,
    val kind: Int
) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                // The back-press callback is only cast and never used; the pop acts on the
                // fragment's own nav controller.
                val scope = arg as androidx.activity.OnBackPressedCallback
                NavHostFragment.findNavController(fragment).popBackStack()
                return Unit
            }
            1 -> {
                val height = arg as Int
                fragment.binding.planSearchResultsRcv.setMarginsOptional(bottom = height)
                return Unit
            }
            2 -> {
                val item = arg as ControlLayoutHolder
                (fragment.lazyHelper.value as PlanSearchViewModel).selectPlan(item)
                return Unit
            }
            else -> {
                // Every kind other than 0, 1 and 2 lands here, and it also records
                // data_analysis_version as 1 in Analytics.
                val item = arg as ControlLayoutHolder
                (fragment.lazyHelper.value as PlanSearchViewModel).applyPlan(item)
                val screen = AnalyticsScreen.AppViewScreen
                Analytics.getInstance().put(AnalyticsKey.data_analysis_version, 1)
                return Unit
            }
        }
    }
}
