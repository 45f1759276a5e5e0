package collectors

import app.pelrarix.model.ControlLayoutHolder
import app.util.DispatchRunnable
import bindings.FragmentVkPlanBinding
import com.ixsavo.virtual_key.ui.fragment.PelraRixFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Plan requests in the plan library (kind 14): each requested plan turns the library's pager to
 * the page of the plan's source (DispatchRunnable task 11), posted to the pager.
 */
class FlowCollectorPlanHandler(
    val kind: Int,
    val binding: FragmentVkPlanBinding,
    val fragment: PelraRixFragment,
) : FlowCollector<ControlLayoutHolder> {
    override suspend fun emit(value: ControlLayoutHolder) {
        val pager = binding.contentView
        pager.post(DispatchRunnable(pager, fragment, value.source, 11))
    }
}
