package dispatch

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * A value worked out from two captured ones; [kind] says which: 25 the height in px held by
 * [second] (a MutableIntState) as dp in the density [first].
 */
class DispatchLambda(private val kind: Int, private val first: Any?, private val second: Any?) : () -> Dp {
    override fun invoke(): Dp = when (kind) {
        25 -> with(first as Density) { (second as MutableIntState).intValue.toDp() }
        else -> throw IllegalArgumentException("no value of kind $kind")
    }
}
