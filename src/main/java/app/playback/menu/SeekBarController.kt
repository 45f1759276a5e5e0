/*
 * Holds a seek bar section's click callbacks and its current progress, and redraws the bar, its
 * background level, thumb and value label icon from that progress. ControlClickRouter picks among
 * these callbacks by index. Callers set progress and then call updateProgressViews.
 */
package app.playback.menu

import app.ui.settings.ControlCenterActionLambda
import app.ui.settings.ControlCenterToggleAction
import app.ui.dispatch.DispatchRunnable
import app.ui.binding3.ScrollViewBinding
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import app.util2.resDrawable
class SeekBarController(val widget: ScrollViewBinding) {
    val progressAction = DispatchRunnable(17, this)

    var onDecrease: ControlCenterActionLambda? = null
    var onIncrease: ControlCenterActionLambda? = null
    var onToggle: ControlCenterActionLambda? = null
    var onReset: ControlCenterActionLambda? = null
    var onChange: ControlCenterToggleAction? = null
    var onSelect: ControlCenterActionLambda? = null
    var progress: Int = 0

    fun updateProgressViews() {
        val widget = this.widget
        val seekBar = widget.secondRow as AppCompatSeekBar
        seekBar.progress = progress
        // Drawable levels run from 0 to 10000.
        seekBar.background.level = (progress / 100.0f * 10000).toInt()
        val valueLabel = widget.thirdRow as AppCompatTextView
        // Any positive progress picks the first icon and thumb pair. Zero or negative progress
        // picks the other pair.
        if (progress > 0) {
            valueLabel.setCompoundDrawablesWithIntrinsicBounds(2131231429, 0, 0, 0)
            seekBar.thumb = resDrawable(2131231012)
            return
        }
        valueLabel.setCompoundDrawablesWithIntrinsicBounds(2131231428, 0, 0, 0)
        seekBar.thumb = resDrawable(2131231013)
    }
}
