package app.ui.settings

import android.widget.SeekBar
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.IntSize
import app.quality.QualityLabels
import app.state.Composer
import app.state.Elements
import rows.DelayRowBinding

// The pieces of the value bubble over the display settings page's bitrate seek bar
// (LambdaWrapper kind 1, s6display): while the bar is dragged a "N Mbps" label is shown above
// the thumb and follows it.

/** Kind 9: the bubble's text, the bitrate state's value (Mbps) as "N Mbps". */
class BitrateLabel(private val bitrateMbps: State<*>, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        9 -> QualityLabels.bitrateLabel(((bitrateMbps.value as? Number)?.toLong() ?: 0L) * 1_000_000L) ?: ""
        else -> throw IllegalArgumentException("Unknown kind: $kind")
    }
}

/** Kind 0: keeps the bubble's measured width (IntSize from onSizeChanged) in [width]. */
class BubbleWidthHolder(private val width: MutableIntState, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(size: Any?) {
        when (kind) {
            0 -> width.intValue = (size as IntSize).width
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }
}

/**
 * Kind 18: the bubble's graphics layer block. It moves the bubble along x so that its centre is
 * over the seek bar's thumb for the current progress (the progress state), inside the bar's width.
 */
class BubbleOffset(
    private val bitrateRow: DelayRowBinding,
    private val progress: State<*>,
    private val width: MutableIntState,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        when (kind) {
            18 -> {
                val layer = scope as GraphicsLayerScope
                val bar = bitrateRow.c as? SeekBar ?: bitrateRow.d as? SeekBar ?: return
                val track = bar.width - bar.paddingLeft - bar.paddingRight
                val max = bar.max.coerceAtLeast(1)
                val value = ((progress.value as? Number)?.toInt() ?: bar.progress).coerceIn(0, max)
                val thumbX = bar.left + bar.paddingLeft + track * value / max
                val x = (thumbX - width.intValue / 2).coerceIn(0, (bar.right - width.intValue).coerceAtLeast(0))
                layer.translationX = x.toFloat()
            }
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }
}

/** Kind 1: the bubble's content (scope, composer, changed): the label text. */
class VisibilityContent(private val label: State<*>, private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        when (kind) {
            1 -> Elements.text(
                label.value, null, 0L, 0L, null, 0L, null, 0L, 1, true, 1, 1, null, null,
                composer as Composer, 0, 0, 0,
            )
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
        return Unit
    }
}
