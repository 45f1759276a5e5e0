package app.dispatch

import com.google.android.material.carousel.CarouselLayoutManager
import com.ixsavo.widget.view.MarqueeTextView

/**
 * Runs one action chosen by kind. The target must have the type that kind expects, otherwise the
 * cast throws ClassCastException. A kind with no branch here throws (see ActionRunnerUnbuiltCases).
 */
class ActionRunner(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {

    override fun run() {
        when (kind) {
            6 -> (target as CarouselLayoutManager).notifyItemSizeChanged()
            19 -> {
                MarqueeTextView.DEFAULT_FLAGS
                (target as MarqueeTextView).requestFocus()
            }
            else -> throw IllegalArgumentException("Unknown kind: " + kind)
        }
    }
}
