package app.ui.callbacks

import app.plan.PlanSearchViewModel
import com.ixsavo.provider.BlinkFragment
import com.ixsavo.virtual_key.ui.fragment.PelraRixTabMyFragment

/**
 * Supplies the plan view model's owner ([action] 0) or a new plan view model (any other value).
 */
class PlanTabFactory(val fragment: PelraRixTabMyFragment, val action: Int) :
    Function0<Any> {

    override fun invoke(): Any {
        when (action) {
            0 -> {
                // Goes up two levels; requireParentFragment throws IllegalStateException if either
                // parent is absent.
                return fragment.requireParentFragment().requireParentFragment()
            }
            else -> {
                // Creates a new view model on every call; the parent must be a BlinkFragment.
                return PlanSearchViewModel(fragment.requireParentFragment() as BlinkFragment, fragment.getViewModel())
            }
        }
    }
}
