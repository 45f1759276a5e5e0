package app.ui.callbacks

import app.plan.ui.PelraRixAdapter
import app.pelrarix.model.ControlLayoutHolder
import com.ixsavo.virtual_key.ui.fragment.PelraRixTabMyFragment

/**
 * Updates the plan adapter and scrolls to the current plan when its id differs from the previous selection.
 */
fun updatePlanList(fragment: PelraRixTabMyFragment, triple: Sc.y_2<*, *, *>) {
    val currData = triple.d as ControlLayoutHolder?
    val planData = triple.e as List<*>
    // The current plan may be null; the list and set casts require non-null values.
    val planSummary = triple.i as Set<*>
    val currentAdapter = fragment.getBinding().recyclerView.adapter as PelraRixAdapter
    // Read before updateData, so the comparison uses the selection from before this update.
    val previousSelectedId = currentAdapter.selectedId
    currentAdapter.updateData(planData, currData?.info?.id, planSummary)
    // A null current id differs from a non-null previous one, so it still scrolls, passing null;
    // an equal id (5 then 5) does not scroll.
    if (previousSelectedId != currData?.info?.id) {
        fragment.scrollToItem(currData?.info?.id)
    }
}
