package app.transition

import android.view.View
import android.widget.ScrollView
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import viewbinding.DeviceHomeBinding

/**
 * Ends the fold animation of the home device tips. [wasOpen] is the state before the toggle; once
 * the tips have opened, their scroll view is brought back to the top so the text reads from its
 * start.
 */
class FoldTransitionListener(val wasOpen: Boolean, val binding: DeviceHomeBinding) : TransitionListenerAdapter() {
    override fun onTransitionEnd(transition: Transition) {
        transition.removeListener(this)
        if (!wasOpen) {
            ((binding.header as DeviceHomeBinding).root as? ScrollView)?.fullScroll(View.FOCUS_UP)
        }
    }
}
