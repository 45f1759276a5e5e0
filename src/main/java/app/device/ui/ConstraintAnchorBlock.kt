/*
 * Supplies the constraint lambda for the text items of an app row. AppManageContent keeps one
 * instance per text item in composer memory and passes it to ConstraintScope.constrainAs. The
 * meaning of anchor and labelAnchor depends on variant: for 0 they are the toggle and the
 * subtitle, and for any other value they are the title and the toggle.
 */
package app.device.ui

import anchors.HorizontalLinks
import constraint.ConstrainBlock
import constraint.ConstrainedRef
import constraint.SizeRule
import io.sentry.internal.debugmeta.c_2
import parser.JsonNumber

class ConstraintAnchorBlock(
    @JvmField val anchor: ConstrainedRef,
    @JvmField val labelAnchor: ConstrainedRef,
    @JvmField val variant: Int
) : Function1<ConstrainBlock, Unit> {

    override fun invoke(constrainAs: ConstrainBlock) {
        // Only 0 selects the title rules; every other value, including negative ones, falls to the
        // subtitle rules.
        when (variant) {
            0 -> {
                // Title: top to parent, start to parent, end to anchor's start, bottom to the label's top
                val parent = constrainAs.parent
                c_2.w(constrainAs.top, parent.top, 0.0f, 6)
                HorizontalLinks.link(constrainAs.start, parent.start, 0.0f, 6)
                // The 12 keeps the text clear of the anchored item.
                HorizontalLinks.link(constrainAs.end, anchor.start, 12f, 4)
                c_2.w(constrainAs.bottom, labelAnchor.top, 0.0f, 6)
                if (!java.lang.Float.isNaN(0.0f)) {
                    constrainAs.container.put("hBias", JsonNumber(0.0f))
                }
            }
            else -> {
                // Subtitle: top below the anchor, end to the label anchor's start, width spread
                c_2.w(constrainAs.top, anchor.bottom, 2f, 4)
                val parent = constrainAs.parent
                HorizontalLinks.link(constrainAs.start, parent.start, 0.0f, 6)
                HorizontalLinks.link(constrainAs.end, labelAnchor.start, 12f, 4)
                c_2.w(constrainAs.bottom, parent.bottom, 0.0f, 6)
                if (!java.lang.Float.isNaN(0.0f)) {
                    constrainAs.container.put("hBias", JsonNumber(0.0f))
                }
                // A spread width lets the subtitle fill the room between its start and end links.
                constrainAs.setWidth(SizeRule("spread"))
            }
        }
    }
}
