/*
 * Runs one-shot follow-up work after a view's layout changes, with the integer kind choosing both
 * what target is cast to and which adjustment runs. Each handled branch first detaches this
 * listener from the view that reported the change, so the work runs on the first layout pass only.
 * The adjustments size or pad views from freshly measured heights, reconfigure a popup, cursor or
 * button, or defer a refresh until layout or item animations are done. The caller must pair kind
 * and target correctly, since a mismatched target fails its cast.
 */
package app.ui.dialog

import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.controls.ExpandableKeyView
import app.task2.AutoDismissPopup
import app.ui.binding.ScreenBinding
import app.ui.binding3.AppBarBinding
import app.executors.ActivityUtils
import app.home.ItemViewHolder
import app.util2.ContextUtil
import app.ui3.AnimationsFinishedListener
import app.ui3.setMarginsOptional
import app.ui3.setPaddingOptional
import com.ixsavo.virtual_key.databinding.FragmentVkAddBinding
import com.ixsavo.virtual_key.databinding.FragmentVkMacroEditBinding
import com.ixsavo.virtual_key.databinding.FragmentVkWheelEditBinding
import com.ixsavo.app.ui.activity.AboutActivity
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import com.ixsavo.app.ui.fragment.device.MyDeviceDetailFragment
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import com.ixsavo.app.ui.view.GestureContainer
import com.ixsavo.app.ui.view.PointerMouseView
import com.ixsavo.app.ui.view.ToolbarFloatingButton
import com.ixsavo.provider.LazyCacheFragment
import com.ixsavo.virtual_key.ui.fragment.VKControlFragment
import kotlin.math.min
import app.util2.dpToPx

/**
 * kind must be one of 1, 2, 3, 5, 7, 8, 10, 11, 14, 15 or 17; target is held as Any and cast
 * inside each branch.
 */
class LayoutChangeHandler(
    private val kind: Int,
    private val target: Any,
) : View.OnLayoutChangeListener {
    /**
     * p0 is the view the listener was added to and must be non-null; the old and new bounds in p1
     * to p8 are not read. Any kind outside the handled set throws NullPointerException.
     */
    override fun onLayoutChange(
        p0: View?,
        p1: Int,
        p2: Int,
        p3: Int,
        p4: Int,
        p5: Int,
        p6: Int,
        p7: Int,
        p8: Int,
    ) {
        when (kind) {
            1 -> {
                p0!!.removeOnLayoutChangeListener(this)
                val target = target as AboutActivity
                val height = target.binding.scrollContent.height
                val height2 = target.binding.listContainer.height
                // Top margin for the version text is the gap left when the list is shorter than
                // the scroll content, a fixed 99dp when the list is taller, and no change when
                // they are equal; e.g. content 900px and list 700px give a 200px margin.
                val r = when {
                    height2 < height -> height - height2
                    height2 > height -> dpToPx(99)
                    else -> return
                }

                // A version text without MarginLayoutParams counts as having a current margin of
                // 0, and the margin is only written when it differs from the new value.
                if (r != ((target.binding.versionText.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)) {
                    target.binding.versionText.setMarginsOptional(top = r)
                }
            }
            2 -> {
                p0!!.removeOnLayoutChangeListener(this)
                // Bottom padding equals the toolbar's height, which is only reliable now that
                // layout has measured it.
                val target = target as AppBarBinding
                (target.recyclerView as RecyclerView).setPaddingOptional(bottom = (target.toolbarView as View).height)
            }
            3 -> {
                p0!!.removeOnLayoutChangeListener(this)
                (target as ObnoDexDeviceDetailFragment).updateHeaderHeight()
            }
            5 -> {
                p0!!.removeOnLayoutChangeListener(this)
                val target: AutoDismissPopup = this@LayoutChangeHandler.target as AutoDismissPopup
                AutoDismissPopup.dismissDirectly(target)
                val activity = target.activity
                // Width becomes 518dp on tablets or in landscape, otherwise -1.
                target.width = if (ContextUtil.isTablet(activity) || ActivityUtils.isLandscape(activity)) dpToPx(518) else -1
                // Status bar padding is added only while the popup is still inside its display
                // window: shownAt must be set, and e.g. 1200ms elapsed with a 3000ms duration
                // qualifies while 3500ms does not.
                if (target.shownAt > 0 && System.currentTimeMillis() - target.shownAt < target.params.duration) {
                    target.addStatusBarPadding()
                }
            }
            7 -> {
                p0!!.removeOnLayoutChangeListener(this)
                (target as LazyCacheFragment).onUpdatePadContent()
            }
            8 -> {
                p0!!.removeOnLayoutChangeListener(this)
                val target: GestureContainer = this@LayoutChangeHandler.target as GestureContainer
                // The cursor is recentred only in pointer mode; other modes leave it where it is.
                if (target.mouseMode == "pointer_mode") (target.pointerController.binding.cursorLayout as PointerMouseView).centerInParent()
            }
            10 -> {
                p0!!.removeOnLayoutChangeListener(this)
                ToolbarFloatingButton.setupButton(target as ToolbarFloatingButton)
            }
            11 -> {
                p0!!.removeOnLayoutChangeListener(this)
                val target: ItemViewHolder = target as ItemViewHolder
                // Posting with zero delay runs refreshAction on a later message-loop turn, outside
                // the layout pass in progress.
                target.binding.root.postDelayed(target.refreshAction, 0L)
            }
            14 -> {
                p0!!.removeOnLayoutChangeListener(this)
                // Height is capped at 278dp and otherwise fills the root minus the title bar and a
                // 67dp allowance; e.g. with dpToPx(278)=834 and dpToPx(67)=201, a 1000px root and
                // a 150px title bar give min(834, 649)=649.
                val min = min(dpToPx(278), (target as FragmentVkMacroEditBinding).root.height - target.titleBar.height - dpToPx(67))
                val layoutParams = target.composeView.layoutParams
                layoutParams.height = min
                // Reassigning layoutParams makes the view request a new layout with the changed
                // height.
                target.composeView.layoutParams = layoutParams
            }
            15 -> {
                p0!!.removeOnLayoutChangeListener(this)
                // Same sizing rule as kind 14, applied to the wheel editor binding.
                val min = min(dpToPx(278), (target as FragmentVkWheelEditBinding).root.height - target.titleBar.height - dpToPx(67))
                val layoutParams = target.composeView.layoutParams
                layoutParams.height = min
                target.composeView.layoutParams = layoutParams
            }
            17 -> {
                p0!!.removeOnLayoutChangeListener(this)
                val target = target as RecyclerView
                val itemAnimator = target.itemAnimator
                // With no item animator set, nothing runs at all.
                if (itemAnimator != null) {
                    // Run now when idle, otherwise once the running animations have finished
                    val listener = AnimationsFinishedListener(target)
                    if (!itemAnimator.isRunning()) {
                        listener.onAnimationsFinished()
                    } else {
                        itemAnimator.isRunning(listener)
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
