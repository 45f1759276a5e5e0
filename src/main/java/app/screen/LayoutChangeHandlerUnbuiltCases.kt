package app.screen

import android.view.View
import android.widget.FrameLayout
import androidx.navigation.fragment.AbstractListDetailFragment
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseActivity
import app.core3.Point
import app.executors.ActivityUtils
import app.pane.SlidingPane
import app.recycler.ui.GridSpacingItemDecoration
import app.recycler.ui.InfoDialog
import app.ui.binding.ToolbarBinding
import app.ui.callbacks.MacroListDiffer
import app.util2.ContextUtil
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.app.ui.fragment.device.MyDeviceDetailFragment
import com.ixsavo.virtual_key.ui.fragment.VKMacroEditFragment
import ui.tabs.ViewRevealAction
import app.util2.dpToPx

/**
 * Cases of [LayoutChangeHandler] moved here unchanged out of its `when`: kinds 1, 3, 4, 5 and the
 * default branch (the navigation library's list-detail pane) are built by no code under this
 * class's name. Kept out of the build (a `keep:` line in out-of-build.txt). The class keeps kinds 0
 * (FoldStateCollector's surface size) and 2.
 */
internal class LayoutChangeHandlerUnbuiltCases(val kind: Int, val target: Any?, val payload: Any?) : View.OnLayoutChangeListener {

    /** Constructor for kind 4 (ViewRevealAction). */
    constructor(action: ViewRevealAction, target: View) : this(4, target, action)

    override fun onLayoutChange(view: View, l: Int, t: Int, r: Int, b: Int, oldL: Int, oldT: Int, oldR: Int, oldB: Int) {
        when (kind) {
            // InfoDialog: width depends on tablet / landscape
            1 -> {
                view.removeOnLayoutChangeListener(this)
                val dialog = target as InfoDialog
                dialog.dismiss()
                val ctx = payload as BaseActivity
                dialog.width = if (ContextUtil.isTablet(ctx) || ActivityUtils.isLandscape(ctx)) {
                    dpToPx(518)
                } else {
                    -1
                }
            }

            // MyDeviceDetailFragment: computed grid decoration
            3 -> {
                view.removeOnLayoutChangeListener(this)
                val rv = (target as ToolbarBinding).recyclerView as RecyclerView
                val fragment = payload as MyDeviceDetailFragment
                val value = (rv.width - fragment.cardWidth * 4) / 3
                rv.addItemDecoration(
                    GridSpacingItemDecoration(value, dpToPx(30), 0, dpToPx(10)),
                )
                MyDeviceDetailFragment.updateHeaderOffset(fragment)
            }

            // ViewRevealAction: run it once the view is visible
            4 -> {
                val view2 = target as View
                // Zero is View.VISIBLE. A layout while the view is gone or invisible does nothing,
                // and the listener stays attached for later layouts.
                val isVisible = view2.visibility == 0
                if (isVisible) {
                    view.removeOnLayoutChangeListener(this)
                    (payload as ViewRevealAction).reveal(view2)
                }
            }

            // VKMacroEditFragment: step list computation
            5 -> {
                view.removeOnLayoutChangeListener(this)
                val fragment = target as VKMacroEditFragment
                // The default step is ensured before steps is read, so the live data and the
                // differ both receive the list that includes it.
                fragment.ensureDefaultStep()
                val steps = fragment.steps
                fragment.stepsLiveData.j(steps)
                (payload as MacroListDiffer).submitItems(steps)
            }

            // AbstractListDetailFragment: update the callback's enabled state from the pane
            else -> {
                view.removeOnLayoutChangeListener(this)
                val fragment = target as AbstractListDetailFragment
                // Throws if a1 is still null when the layout happens.
                val callback = fragment.a1!!
                val pane = payload as SlidingPane
                // Enabled only while the pane can slide and is currently open.
                callback.setEnabled(pane.isSlideable && pane.isOpen())
            }
        }
    }
}
