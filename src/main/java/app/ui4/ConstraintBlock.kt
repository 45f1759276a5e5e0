/*
 * Reusable ConstraintLayout constraint blocks chosen by mode. Mode 0 centers an item on both axes
 * of the parent; any other mode centers it horizontally and pins its top to the parent's top.
 */
package app.ui4

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstraintBlock(private val mode: Int): (ConstrainScope) -> Unit {
    companion object {
        val FillParent = ConstraintBlock(mode = 0)

        val CenterInParent = ConstraintBlock(mode = 1)
    }

    override fun invoke(scope: ConstrainScope) {
        when(mode) {
            0 -> {
                scope.centerHorizontallyTo(ConstrainedLayoutReference("parent"))
                scope.centerVerticallyTo(ConstrainedLayoutReference("parent"))
            }
            else -> {
                scope.centerHorizontallyTo(ConstrainedLayoutReference("parent"))
                scope.top.linkTo(scope.parent.top)
            }
        }
    }
}
