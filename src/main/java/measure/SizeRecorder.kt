package measure

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * onGloballyPositioned callback that keeps a laid-out node's height in pixels in [height], so that
 * content shown in its place can take the same height. [kind] is the callback's place among the
 * file's lambdas (1: the real-name form).
 */
class SizeRecorder(private val height: MutableIntState, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(coordinates: Any?) {
        height.intValue = (coordinates as LayoutCoordinates).size.height
    }
}
