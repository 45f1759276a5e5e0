package app.ui.callbacks

import app.plan2.SelectionViewModel
import app.pelrarix.model.PelraRixViewControl
import com.ixsavo.virtual_key.ui.fragment.VKViewControlFragment

/**
 * Kind picks the value read. Kinds 1, 3 and the default require state to hold a PelraRixViewControl
 * with a non-null inScene or config.
 */
class VKViewControlProvider(
    private val fragment: VKViewControlFragment,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> fragment.requireParentFragment().requireParentFragment()
            1 -> {
                (fragment.state.value as PelraRixViewControl).inScene!!.move?.actionType
            }

            2 -> app.state.Effects.r((fragment.viewModel.value as SelectionViewModel).summaryState.value)
            3 -> (fragment.state.value as PelraRixViewControl).config!!
            else -> {
                (fragment.state.value as PelraRixViewControl).inScene!!
            }
        }
    }
}
