/*
 * Constraint block that pins an element to its parent's top, matches the parent's width and wraps
 * its height.
 */
package app.webscreen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object WrapParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.height = Dimension.wrapContent
        scope.width = Dimension.matchParent
    }
}
