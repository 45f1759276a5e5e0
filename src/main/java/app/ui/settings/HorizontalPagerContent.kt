/*
 * Gives page content to a horizontal pager. Page 0 draws the first page with the enabled flag and
 * header, and page 1 draws the second page with three slot functions. Any other index emits an
 * empty group.
 */
package app.ui.settings

import app.state.Composer as UiComposer
import app.functions.QuadFunction as Lambda4
import androidx.compose.foundation.pager.PagerScope as PagerItemScope

class HorizontalPagerContent(
    @JvmField val enabled: Boolean,
    @JvmField val header: Function0<Unit>,
    @JvmField val leftSlot: Function1<Any?, Unit>,
    @JvmField val centerSlot: Function1<Any?, Unit>,
    @JvmField val rightSlot: Function1<Any?, Unit>
) : Lambda4 {
    override fun invoke(state: Any?, page: Any?, composer: Any?, changed: Any?): Any? {
        state as PagerItemScope
        // The page arrives boxed as Any?, so a non-Int value fails this cast.
        val pageIndex = page as Int
        val uiComposer = composer as UiComposer
        // Each page sits in its own replace group with a distinct key. A page change therefore
        // replaces the whole group instead of matching children across pages.
        when (pageIndex) {
            0 -> {
                uiComposer.startReplaceGroup(-383670241)
                PagerPages.firstPage(enabled, header, uiComposer, 0)
                uiComposer.end(false)
            }
            1 -> {
                uiComposer.startReplaceGroup(-383666952)
                PagerPages.secondPage(leftSlot, centerSlot, rightSlot, uiComposer, 0)
                uiComposer.end(false)
            }
            else -> {
                uiComposer.startReplaceGroup(980004781)
                uiComposer.end(false)
            }
        }
        return Unit
    }
}
