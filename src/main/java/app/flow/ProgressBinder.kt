/*
 * Applies the stored int to a target chosen by kind. Kind 0 sets up an AppCompatSeekBar, kind 3
 * tests an EmulatorInstance's vmIndex, kind 5 sets a SeekBar's progress, and any other kind throws
 * IllegalArgumentException.
 */
package app.flow

import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import app.emulator.EmulatorInstance
import app.util2.resDrawable
class ProgressBinder(
    private val value: Int,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(target: Any?): Any? = when (kind) {
        0 -> {
            val seekBar = target as AppCompatSeekBar
            val progress = value
            seekBar.setProgress(progress)
            // Maps progress 0 to 100 onto the drawable level range 0 to 10000; for example, 37
            // gives level 3700.
            seekBar.getBackground()
                .setLevel((progress / 100.0f * 10000).toInt())
            // One thumb resource is used at exactly 0 and another at every other value.
            seekBar.setThumb(
                if (progress == 0) resDrawable(2131231013)
                else resDrawable(2131231012)
            )
            Unit
        }

        // Returns a Boolean instead of Unit, so the caller can use this kind as a predicate.
        3 -> (target as EmulatorInstance).vmIndex == this.value

        5 -> {
            (target as SeekBar).setProgress(this.value)
            Unit
        }

        else -> throw IllegalArgumentException("Unknown kind: " + kind)
    }
}
