package app.playback.menu

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Constrains an element to the parent's top, start and end, wrapping its content.
 */
val ConstraintBuilder: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    width = Dimension.wrapContent
    height = Dimension.wrapContent
}
