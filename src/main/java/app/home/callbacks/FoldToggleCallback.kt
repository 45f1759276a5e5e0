/*
 * Toggles a foldable section on the home screen, or forwards a tapped device, depending on kind.
 * For kind 0, the selected state of the header's contentPanel is read as the section's current
 * open state. A delayed AutoTransition is then started on the header's root ScrollView with a
 * FoldTransitionListener that gets that state, and after that the arrow drawable, visibility and
 * selected flag are flipped. Other kinds post a DeviceHolder for the tapped MyDevice unless the
 * contentPanel RecyclerView is animating.
 */
package app.home.callbacks

import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import worker.AnalyticsKey
import worker.AnalyticsScreen
import app.model2.DeviceHolder
import app.device.model.MyDevice
import app.config.ConfigHolder
import analytics.Analytics as EventParamsFactory
import androidx.transition.AutoTransition as DefaultTransition
import app.transition.FoldTransitionListener
import androidx.transition.TransitionSet as TransitionGroup
import androidx.transition.TransitionManager as Transitions
import viewbinding.DeviceHomeBinding as ScreenBinding
import app.ui3.setDrawableResources
class FoldToggleCallback(
    private val binding: ScreenBinding,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?): Unit {
        val binding = this.binding
        when (this.kind) {
            0 -> {
                val footer = binding.header as ScreenBinding
                // A selected contentPanel means the section is shown. For example, b true leads to
                // GONE, unselected, the first drawable id and "close".
                val b = (footer.contentPanel as TextView).isSelected
                val node = footer.rootLayout as ScrollView
                val layoutParams: TransitionGroup = DefaultTransition()
                // With ORDERING_TOGETHER the transition's parts run at the same time instead of in
                // sequence.
                layoutParams.setOrdering(TransitionGroup.ORDERING_TOGETHER)
                layoutParams.addListener(FoldTransitionListener(b, binding))
                // This call has to come before the view changes below, so the transition records
                // their start state and animates them.
                Transitions.beginDelayedTransition(node, layoutParams)
                val node3 = footer.listPanel as TextView
                node3.setDrawableResources(right = if (b) 2131231185 else 2131231465)
                (footer.contentPanel as TextView).apply {
                    visibility = if (!b) View.VISIBLE else View.GONE
                    // Selected and visibility are always flipped together, so the next call reads
                    // the new state from isSelected.
                    isSelected = !b
                }
                val str = if (b) "close" else "open"
                val screen = AnalyticsScreen.`$AppViewScreen`
                val params = EventParamsFactory.newParams()
                params.put(AnalyticsKey.data_analysis_version, 1)
                params.put(AnalyticsKey.type_string, str)
            }
            else -> {
                // A non-MyDevice argument throws ClassCastException here.
                val device = p1 as MyDevice
                // Taps that arrive while the list is animating are dropped, so nothing is posted
                // for them.
                if (!(binding.contentPanel as RecyclerView).isAnimating) {
                    ConfigHolder.DEFAULT_CONFIG.post(DeviceHolder(device))
                }
            }
        }
        return Unit
    }
}
