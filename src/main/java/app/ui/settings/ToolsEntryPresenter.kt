package app.ui.settings

import android.view.View

/**
 * The control center's tools section: what a click on each of its four entries runs. An unset
 * callback makes the click do nothing.
 */
class ToolsEntryPresenter {
    var onFirstClick: (() -> Unit)? = null
    var onSecondClick: (() -> Unit)? = null
    var onThirdClick: (() -> Unit)? = null
    var onFourthClick: (() -> Unit)? = null
}

/** Click on a tools entry; [index] 0 to 3 picks the presenter's first to fourth callback. */
class ToolsEntryClickListener(
    private val presenter: ToolsEntryPresenter,
    private val index: Int,
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (index) {
            0 -> presenter.onFirstClick?.invoke()
            1 -> presenter.onSecondClick?.invoke()
            2 -> presenter.onThirdClick?.invoke()
            else -> presenter.onFourthClick?.invoke()
        }
    }
}
