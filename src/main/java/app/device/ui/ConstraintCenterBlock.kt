package app.device.ui

import anchors.HorizontalLinks
import constraint.ConstrainBlock
import io.sentry.internal.debugmeta.c_2

/**
 * There is no start link, so the toggle sits at the end, centred between top and bottom.
 */
object ConstraintCenterBlock : Function1<ConstrainBlock, Unit> {

    override fun invoke(constrainAs: ConstrainBlock) {
        // Pins the toggle to the parent's top, end and bottom
        val parent = constrainAs.parent
        c_2.w(constrainAs.top, parent.top, 0.0f, 6)
        HorizontalLinks.link(constrainAs.end, parent.end, 0.0f, 6)
        c_2.w(constrainAs.bottom, parent.bottom, 0.0f, 6)
    }
}
