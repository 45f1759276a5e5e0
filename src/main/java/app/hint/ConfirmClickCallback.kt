package app.hint

import android.view.View
import app.allavio.StatusBarHintPresenter
import app.remote2.LaggingType
import app.ui3.gone

/**
 * The "got it" button of the lagging hint (kind 13): the shown [LaggingType] is not hinted again
 * this session (the manager's ignoredTypes turn it into NONE) and the hint closes now, which
 * starts the spacing before the next hint.
 */
class ConfirmClickCallback(
    private val kind: Int,
    private val presenter: StatusBarHintPresenter,
    private val type: LaggingType,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            13 -> {
                val manager = presenter.activityViewModel.laggingInfoManager()
                manager.ignoredTypes.add(type)
                presenter.binding.root.gone()
                manager.hintShownAt = -1L
                manager.hintHiddenAt = System.currentTimeMillis()
            }
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }
}
