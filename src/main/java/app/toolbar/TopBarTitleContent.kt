/*
 * Supplies top-bar title content as a three-argument function whose style depends on mode. Both
 * branches cast the second argument to the composer type and the third to an Int. They call Z_2.b
 * with the text when composerImpl.N returns true, and call composerImpl.Q otherwise. Mode 0 passes
 * 12 and 18 to i.sp with no weight; other modes pass 14 and 20 and the weight l_2.i0. The first
 * argument is ignored and Unit is returned.
 */
package app.toolbar

import app.state.Elements as Z_2
import app.state.Res as i
import app.state.Composer as s_2
import app.state.FontWeights as l_2
import app.state.Res.textAlign as k_2
import app.state.ModifierBase as n_2
import app.state.Sizes as d_2
import app.functions.TriFunction as c_2

// Title text shown inside BaseTopBar; mode 0 is the smaller style, any other mode the larger one
internal class TopBarTitleContent(
    private val text: String,
    private val mode: Int
) : c_2 {

    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        when (mode) {
            0 -> {
                val composerImpl = composer as s_2
                val flags = changed as Int
                // The second argument is false only when bit 4 is set and bit 0 is clear. For
                // example, flags 16 gives false, while 17 or 0 gives true.
                if (composerImpl.N(flags and 1, (flags and 0x11) != 16)) {
                    val color = i.e(2131100830, composerImpl)
                    val fontSize = i.sp(12)
                    val lineHeight = i.sp(18)
                    val modifier = d_2.b(n_2.b, 1.0f)
                    val textAlign = k_2(3)
                    Z_2.b(
                        text, modifier, color, fontSize, null, 0L,
                        textAlign, lineHeight, 0, false, 2, 0, null, null,
                        composerImpl, 3120, 3078, 121328
                    )
                } else {
                    composerImpl.Q()
                }
            }
            else -> {
                val composerImpl = composer as s_2
                val flags = changed as Int
                if (composerImpl.N(flags and 1, (flags and 0x11) != 16)) {
                    val color = i.e(2131100732, composerImpl)
                    val fontSize = i.sp(14)
                    val lineHeight = i.sp(20)
                    val fontWeight = l_2.i0
                    val modifier = d_2.b(n_2.b, 1.0f)
                    val textAlign = k_2(3)
                    Z_2.b(
                        text, modifier, color, fontSize, fontWeight, 0L,
                        textAlign, lineHeight, 0, false, 2, 0, null, null,
                        composerImpl, 199728, 3078, 121296
                    )
                } else {
                    composerImpl.Q()
                }
            }
        }
        return Unit
    }
}
