package app.devices.ui

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import binding.ChipLayoutBinding

/**
 * A cloud PC card of [DeviceCardAdapter]. While the PC's queue turn has come (QUEUE_READY) the
 * card's status tag pulses so the user notices it; [isAnimating] remembers that across detach and
 * re-attach, which stop and restart the pulse.
 */
class DeviceCardViewHolder(
    val adapter: DeviceCardAdapter,
    val binding: ChipLayoutBinding,
) : RecyclerView.ViewHolder(binding.rootLayout) {

    /** The card wants its status tag to pulse. */
    var isAnimating = false

    private var pulse: ValueAnimator? = null

    /** Starts the pulse of the status tag, unless it is already running. */
    fun startPulse() {
        if (pulse?.isRunning == true) return
        val tag = binding.footerView
        pulse = ValueAnimator.ofFloat(1f, 0.4f).apply {
            duration = 800L
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener { tag.alpha = it.animatedValue as Float }
            start()
        }
        adapter.pulseAnimator = pulse
    }

    /** Stops the pulse and shows the status tag fully again. */
    fun stopPulse() {
        val running = pulse ?: return
        running.cancel()
        if (adapter.pulseAnimator === running) adapter.pulseAnimator = null
        pulse = null
        binding.footerView.alpha = 1f
    }
}
