/*
 * Lazy factory chosen by index: index 0 returns the fragment's parent fragment, and any other
 * index builds a PlanSearchViewModel from the fragment and its resolved PlanViewModel.
 */
package app.ui.callbacks

import app.plan.PlanSearchViewModel
import app.plan2.PlanViewModel
import com.ixsavo.virtual_key.ui.fragment.PelraRixSearchFragment

class PlanSearchProvider(
val fragment: PelraRixSearchFragment,
val index: Int
) : Function0<Any> {
    override fun invoke(): Any = when (index) {
        0 -> {
            fragment.requireParentFragment() }
        else -> {
            PlanSearchViewModel(fragment, fragment.viewModel.value as PlanViewModel) }
    }
}
