/*
 * Pager page content that picks a keyboard config by page number. Page 1 passes keyRows[1] and the
 * extra pageItems to E1_2.d. Every other page passes keyRows[page] to E1_2.c.
 */
package app.virtualkey

import app.state.Composer
import androidx.compose.foundation.pager.PagerScope
import com.google.android.gms.internal.measurement.E1_2
import app.functions.QuadFunction as ComposableLambda4
import keystate.Extras

class KeyRowPageContent(
    private val keyRows: ArrayList<FullKeyboardConfig>,
    private val pageItems: List<FullKeyboardItem>,
    private val onKeyClick: Extras,
    private val onKeyLongClick: Function1<FullKeyboardItem, Unit>
) : ComposableLambda4 {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        p1 as PagerScope
        val page = p2 as Int
        val reIn = p3 as Composer
        p4 as Int
        // Each path opens its own replace group with a distinct key and closes it with end(false).
        // Page must be a valid index into keyRows.
        if (page == 1) {
            reIn.startReplaceGroup(-513159008)
            E1_2.d(keyRows[page], pageItems, onKeyClick, onKeyLongClick, reIn, 0)
            reIn.end(false)
        } else {
            reIn.startReplaceGroup(-513155300)
            E1_2.c(keyRows[page], onKeyClick, onKeyLongClick, null, reIn, 0, 8)
            reIn.end(false)
        }
        return Unit
    }
}
