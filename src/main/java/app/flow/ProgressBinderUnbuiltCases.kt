package app.flow

import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import app.device.model.DeviceBinding
import app.emulator.EmulatorInstance
import app.info.DeviceInfo
import app.metric.Metric
import app.option.OptionUtils
import replay.state.ImageRequest
import app.util2.resDrawable

/**
 * Cases of [ProgressBinder] that no code constructs, moved here unchanged out of its `when`: no caller builds these kinds (KeyboardComposables builds 5).
 * Kept out of the build (a `keep:` line in out-of-build.txt). Kinds: 1, 2, 4, the default (else) branch.
 */
internal class ProgressBinderUnbuiltCases(private val value: Int, private val kind: Int) {
    fun invoke(target: Any?): Any? {
        return when (this.kind) {
        1 -> OptionUtils.toOption(
            DeviceInfo.valueAt(
                (target as ImageRequest).source,
                this.value
            )
        )
        2 -> OptionUtils.toOption(
            DeviceInfo.valueAt(
                (target as ImageRequest).source,
                this.value
            )
        )
        4 -> {
            (target as DeviceBinding).slot = value
            Unit
        }
        else -> (target as Metric).current - this.value
        }
    }
}
