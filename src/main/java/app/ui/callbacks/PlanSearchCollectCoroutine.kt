/*
 * Suspend block, run in a coroutine scope, that connects the plan search screen to its view model.
 * The user and official plans are combined with the debounced text of the search field and
 * filtered on the default dispatcher. Those results are then combined with the merged user and
 * official plan id lists and collected into the fragment through a FragmentCollector. The label
 * field records progress: 0 before the first run and 1 while the combined collection is pending.
 */
package app.ui.callbacks

import app.collect.FragmentCollector
import app.coroutine.core.TaskContinuation
import app.coroutine.lambda.SuspendBlock
import app.coroutine.marker.SuspendMarker
import kotlinx.coroutines.Dispatchers as BackgroundDispatchers
import kotlinx.coroutines.CoroutineScope
import app.flow.CombineBlock
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import app.flow.NullArrayFactory
import app.flowcombine.CombineSupport
import app.plan2.PlanViewModel
import app.transform.CombineTransform
import app.view.TextChangesProducer
import com.google.android.gms.internal.measurement.B1_2
import com.ixsavo.virtual_key.ui.fragment.PelraRixSearchFragment

class PlanSearchCollectCoroutine(
val fragment: PelraRixSearchFragment,
continuation: TaskContinuation?
) : SuspendBlock(2, continuation), Function2<CoroutineScope, TaskContinuation, Any?> {
    /**
     * Resume state: 0 means not started and 1 means waiting on combineInternal. Any other value
     * makes invokeSuspend throw.
     */
    var label = 0

    /**
     * Each start gets a fresh instance bound to the new continuation, so label always begins at 0
     * on invoke.
     */
    override fun create(value: Any?, continuation: TaskContinuation): TaskContinuation {
        return PlanSearchCollectCoroutine(fragment, continuation)
    }

    override fun invoke(scope: CoroutineScope, continuation: TaskContinuation): Any? {
        return (create(scope, continuation) as PlanSearchCollectCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            B1_2.B(result)
        } else {
            B1_2.B(result)
            val viewModel = fragment.viewModel.value as PlanViewModel
            val combine = kotlinx.coroutines.flow.combine(viewModel.userPlanIds, viewModel.officialPlanIds, CombineTransform(3, null, 2))
            val combine2 = kotlinx.coroutines.flow.combine(viewModel.userPlans, viewModel.officialPlans, PlanListMerger(3, null, 0))
            val searchEt = fragment.binding.searchEt
            // Text changes are debounced by 300 ms, so a burst of keystrokes causes one filter
            // pass. PlanSearchFilterCoroutine returns the query paired with the plans whose
            // uppercased name contains the trimmed, uppercased query. A blank query, for example "
            // ", gives an empty list.
            val searchResults = (
                kotlinx.coroutines.flow.combine(
                combine2,
                (
                    callbackFlow(TextChangesProducer(searchEt, null))).debounce(300L),
                PlanSearchFilterCoroutine(3, null, 0)
            )).flowOn(BackgroundDispatchers.Default)
            val merger = SearchResultMerger(3, null, 0)
            // The ordering inside combineInternal is fixed by the array: the filtered search
            // results come first and the merged id lists second, and SearchResultMerger combines
            // them.
            val collector = FragmentCollector(10, fragment)
            // Resumes in the first branch once the combined collection completes
            this.label = 1
            val outcome = CombineSupport.combineInternal(
                collector,
                this,
                CombineBlock(merger, null),
                NullArrayFactory.instance,
                arrayOf(searchResults, combine)
            )
            // When combineInternal suspends, the marker is returned so the caller resumes this
            // block later with label 1. Otherwise the block finishes at once with Unit.
            if ((if (outcome !== suspended) Unit else outcome) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
