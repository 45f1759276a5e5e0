/*
 * Builds and drives a screen list panel for a MenuPresenter, choosing what to do by the cases
 * number. Case 0 replaces the presenter's items with the given screens and inflates one row per
 * screen into the binding's container. It wires each row's clicks, then refreshes the panel and
 * shows the hint only when there is more than one screen. Case 1 only refreshes the panel. Case 2,
 * case 3 and any other number run the action held in the presenter's valueMap, pendingMap or
 * callbackMap. Case 0 attaches new instances with those numbers to each row's resolution, scale
 * and quit areas, so one class serves as both builder and click handler.
 */
package app.playback.menu

import com.ixsavo.app.R
import app.device2.ScreenViewModel
import app.protocol.Screen
import app.protocol.ScreenTypeConstants
import app.ui.binding3.LinearPanelBinding
import app.ui.dispatch2.ActionDispatcher
import rows.DelayRowBinding
import app.ui.settings.RemoteDisplayDialogLambda as ScreenMenuActionLambda
import app.ui3.setCornerRadius
import app.ui3.setDebouncedClickListener
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.util2.dpToPx
import app.util2.dpToPxFloat

class ScreenItemBinder(
    val presenter: MenuPresenter,
    val cases: Int
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when (cases) {
            0 -> {
                val screens = arg as List<Screen>?
                val presenter = this.presenter
                val items = presenter.items as ArrayList<Screen>
                items.clear()
                // The screen list must not be null. A null argument throws here after the old
                // items have already been cleared.
                items.addAll(screens!!)
                val binding = presenter.binding as DelayRowBinding
                val container = binding.container as LinearLayout
                // Removing the old rows first keeps exactly one row per screen when a new list
                // arrives.
                container.removeAllViews()
                items.forEachIndexed { index, screen ->
                    val inflate = LayoutInflater.from((binding.header as ConstraintLayout).context)
                        .inflate(R.layout.item_screen_settings, null, false)
                    // The required child views are looked up one after another. The first missing
                    // one throws a NullPointerException naming its resource, so the row layout
                    // must contain all eight ids.
                    val quitLayout = ViewBindings.findChildViewById<View>(inflate, R.id.clHdrDuplicateSet) as ConstraintLayout?
                    if (quitLayout == null) {
                        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.clHdrDuplicateSet))
                    } else {
                        // tv_txt_resolution, tvDPIValue and llDPIScan are only checked for
                        // presence here. refreshPanel finds the first two again by id when it
                        // writes the texts.
                        if (ViewBindings.findChildViewById<View>(inflate, R.id.tv_txt_resolution) as AppCompatTextView? == null) {
                            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.tv_txt_resolution))
                        } else {
                            val resolutionLayout = ViewBindings.findChildViewById<View>(inflate, R.id.llResolutionSet) as LinearLayout?
                            if (resolutionLayout == null) {
                                throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.llResolutionSet))
                            } else {
                                if (ViewBindings.findChildViewById<View>(inflate, R.id.tvDPIValue) as AppCompatTextView? == null) {
                                    throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.tvDPIValue))
                                } else {
                                    val scaleLayout = ViewBindings.findChildViewById<View>(inflate, R.id.llDPISet) as ConstraintLayout?
                                    if (scaleLayout == null) {
                                        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.llDPISet))
                                    } else {
                                        if (ViewBindings.findChildViewById<View>(inflate, R.id.llDPIScan) as TextView? == null) {
                                            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.llDPIScan))
                                        } else {
                                            val screenTv = ViewBindings.findChildViewById<View>(inflate, R.id.btnApply) as AppCompatTextView?
                                            if (screenTv == null) {
                                                throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.btnApply))
                                            } else {
                                                val subMenuLayout = ViewBindings.findChildViewById<View>(inflate, R.id.vSelected) as ConstraintLayout?
                                                if (subMenuLayout == null) {
                                                    throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.vSelected))
                                                } else {
                                                    val root = inflate as LinearLayout
                                                    LinearPanelBinding(root, quitLayout, resolutionLayout, scaleLayout, screenTv, subMenuLayout).apply {
                                                        // The tag holds the screen id, which is how
                                                        // updateSelection and refreshPanel find this row
                                                        // later.
                                                        root.tag = screen.id
                                                        setCornerRadius(root, dpToPxFloat(8))
                                                        val viewModel = presenter.viewModel as ScreenViewModel
                                                        // A null screen list in the view model is treated as
                                                        // empty when the title is built.
                                                        val screenList = viewModel.screenList.value ?: emptyList()
                                                        screenTv.text = viewModel.screenTitle(index, screenList)
                                                        // The title's click is wired to an ActionDispatcher
                                                        // built with kind 16, the presenter and this row's
                                                        // screen.
                                                        screenTv.setDebouncedClickListener(ActionDispatcher(16, presenter, screen))
                                                        // The marker starts out matching the title's state
                                                        // as inflated. refreshPanel, called after the loop,
                                                        // sets both for the current screen.
                                                        subMenuLayout.visibility = if (screenTv.isSelected) View.VISIBLE else View.GONE
                                                        resolutionLayout.setDebouncedClickListener(ScreenItemBinder(presenter, 2))
                                                        scaleLayout.setDebouncedClickListener(ScreenItemBinder(presenter, 3))
                                                        // The quit area is shown only for ScreenType_Super
                                                        // screens, though its click handler is set on every
                                                        // row.
                                                        quitLayout.visibility = if (screen.screenType == ScreenTypeConstants.ScreenType_Super) View.VISIBLE else View.GONE
                                                        quitLayout.setDebouncedClickListener(ScreenItemBinder(presenter, 4))
                                                    }
                                                    val params = LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                                    )
                                                    // Rows get 6 dp above and below, except no top
                                                    // margin on the first row and no bottom margin on
                                                    // the last. With three rows the margins are (0,6),
                                                    // (6,6), (6,0). A single row keeps its bottom margin
                                                    // because index 0 takes the first branch.
                                                    params.topMargin = dpToPx(6)
                                                    params.bottomMargin = dpToPx(6)
                                                    if (index == 0) {
                                                        params.topMargin = 0
                                                    } else if (index == items.size - 1) {
                                                        params.bottomMargin = 0
                                                    }

                                                    container.addView(root, params)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The refresh runs only after every row exists, so the selection and labels land
                // on the current screen's row.
                presenter.refreshPanel()
                val hintView = binding.hintView as AppCompatTextView
                // The hint appears only with two or more screens. With one screen or none it is
                // hidden.
                hintView.visibility = if (items.size > 1) View.VISIBLE else View.GONE
            }
            1 -> {
                presenter.refreshPanel()
            }
            2 -> {
                // Nothing happens when the slot is null. Otherwise the slot must hold a
                // ScreenMenuActionLambda by the time a resolution area is tapped.
                val item = presenter.valueMap as ScreenMenuActionLambda?
                if (item != null) {
                    item.invoke()
                }
            }
            3 -> {
                // Same rule for the scale area's action, read from pendingMap.
                val item = presenter.pendingMap as ScreenMenuActionLambda?
                if (item != null) {
                    item.invoke()
                }
            }
            else -> {
                // Same rule for the quit area's action, read from callbackMap. It also covers any
                // cases number above 3.
                val item = presenter.callbackMap as ScreenMenuActionLambda?
                if (item != null) {
                    item.invoke()
                }
            }
        }
    }
}
