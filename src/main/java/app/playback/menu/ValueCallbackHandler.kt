package app.playback.menu

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

/**
 * Stores the width of a packed size (type 0) or the height of a laid-out node in [target].
 */
internal class ValueCallbackHandler(
    val target: MutableIntState,
    val valueType: Int,
) : (Any?) -> Unit {

    override fun invoke(v: Any?) {
        // Any type other than 0 expects a PositionedLayout; other inputs throw ClassCastException.
        when (valueType) {
            0 -> {
                val p = v as IntSize
                // The upper 32 bits hold the width. For example, packed 0x0000006400000032 gives
                // 100.
                val f = p.width
                target.intValue = f
            }
            else -> {
                val p = v as LayoutCoordinates
                // The lower 32 bits; toInt makes a set bit 31 negative.
                target.intValue = p.size.height
            }
        }
    }
}
