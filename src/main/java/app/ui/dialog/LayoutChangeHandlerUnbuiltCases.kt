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
import app.databinding.WheelEditBinding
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
 * Cases of [LayoutChangeHandler] that no code constructs (0, 4, 6, 9, 12, 13, 16), moved here unchanged
 * out of its `when`; the screens they served lay themselves out. The class keeps the kinds the app
 * builds (1, 2, 3, 5, 7, 8, 10, 11, 14, 15, 17). Kept out of the build (a `keep:` line in
 * out-of-build.txt).
 */
internal class LayoutChangeHandlerUnbuiltCases(
    private val kind: Int,
    private val target: Any,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(p0: View?, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int) {
        when (kind) {
            0 -> {
                p0!!.removeOnLayoutChangeListener(this)
                val target = target as ScreenBinding
                val width = (target.footer as TextView).width
                val width2 = (target.listPanel as TextView).width
                // Both labels get the wider width. For example, 80 and 120 both become 120.
                val max = Math.max(width, width2)
                (target.footer as TextView).width = max
                (target.listPanel as TextView).width = max
            }
            4 -> {
                p0!!.removeOnLayoutChangeListener(this)
                (target as MyDeviceDetailFragment).updateHeaderOffset()
            }
            6 -> {
                p0!!.removeOnLayoutChangeListener(this)
                val target = target as ScreenManageEmulatorFragment
                target.updateLayoutPadding()
                target.emulatorAdapter
                target.isLandscape()
                target.emulatorAdapter.notifyDataSetChanged()
            }
            9 -> {
                p0!!.removeOnLayoutChangeListener(this)
                val target: PointerMouseView = this@LayoutChangeHandlerUnbuiltCases.target as PointerMouseView
                // Half the parent's span minus the view's offset centres it. For example, a span
                // of 1000 and offsetX 20 give x = 480.
                target.x = (PointerMouseView.parentRightOf(target) - PointerMouseView.parentLeftOf(target)) / 2f - target.offsetX
                target.y = (PointerMouseView.parentBottomOf(target) - PointerMouseView.parentTopOf(target)) / 2f - target.offsetY
                target.requestLayout()
            }
            12 -> {
                p0!!.removeOnLayoutChangeListener(this)
                // The height is the smaller of the a_2.r(278) cap and the root height left after
                // the title bar and a_2.r(67). With a cap of 278 and a remainder of 200, 200 is
                // used.
                val min = min(dpToPx(278), (target as FragmentVkAddBinding).root.height - target.titleBar.height - dpToPx(67))
                val layoutParams = target.composeView.layoutParams
                layoutParams.height = min
                // Reassigning layoutParams makes the view apply the new height.
                target.composeView.layoutParams = layoutParams
            }
            13 -> {
                p0!!.removeOnLayoutChangeListener(this)
                val target = target as VKControlFragment
                val touchForwardLayout = target.pendingCallback
                // The offset and margins are half of p0's size, where p0 is the view this listener
                // was attached to.
                touchForwardLayout?.offset = Point(0, p0.height / 2)
                if (touchForwardLayout != null) {
                    val layoutParams = touchForwardLayout.layoutParams as FrameLayout.LayoutParams
                    layoutParams.topMargin = p0.height / 2
                    layoutParams.rightMargin = p0.width / 2
                    touchForwardLayout.layoutParams = layoutParams
                }
            }
            16 -> {
                p0!!.removeOnLayoutChangeListener(this)
                (target as ExpandableKeyView).updatePopupPosition()
            }
        }
    }
}
