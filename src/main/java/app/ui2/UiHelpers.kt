package app.ui2

import Ac.F_2
import Ac.L_2
import Ac.j
import C1.t_2
import app.state.Elements as Z_2
import app.state.Res as i
import androidx.compose.runtime.MutableState as f0_2
import app.state.FontWeights as l_2
import M9.m_2
import O1.c_2
import O1.o_2
import Oc.b_2
import Q8.B_2
import Q8.z
import S2.d_2
import Z.U_2
import Z.W_2
import Z0.G_2
import app.lambdas.k0_2
import android.content.Context
import android.os.Trace
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.VerticalAlignElement
import app.state.CompositionLocals as AndroidCompositionLocals_androidKt
import c0.r0_2
import coil3.compose.AsyncImagePainter
import de.e_2
import i0.K_2
import app.state.RowPolicies as N_2
import i0.P_2
import kotlin.collections.CollectionsKt
import kotlin.collections.y_2
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.text.StringsKt
import l0.v_2
import l0.w_2
import pe.h_2
import kotlinx.coroutines.CoroutineScope

abstract class UiHelpers {

    companion object {

        /** [value] dp in pixels. */
        @JvmStatic
        fun dp(value: Int): Int = app.util2.dpToPx(value)

        /** The colour of resource [id]. */
        @JvmStatic
        fun color(id: Int): Int = app.util2.resColor(id)

        /** The text of string resource [id]. */
        @JvmStatic
        fun string(id: Int): String = app.util2.resString(id)

        /** A single round dot whose color is animated. */
        @JvmStatic
        fun PagerDot(color: Long, animationSpec: k0_2, composer: app.state.Composer, changed: Int) {
            composer.X(-1292452601)
            // The color is compared only when the caller has not already supplied its bits in
            // `changed and 6`.
            var dirty: Int = if ((changed and 6) == 0) {
                (if (composer.e(color)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.h(animationSpec)) 32 else 16)
            }
            if (composer.N(dirty and 1, (dirty and 0x13) != 18)) {
                val animatedColor = U_2.a(
                    color, animationSpec, "PagerIndicator", composer,
                    (dirty and 0xe) or 0x180 or (dirty and 0x70), 8
                )
                i0.m_2.a(
                    app.state.Draw.background(
                        app.state.Sizes.h(app.state.ModifierBase.b, 8f),
                        (animatedColor.value as Z0.r_2).a,
                        q0.e_2.a
                    ),
                    composer,
                    0
                )
            } else {
                composer.Q()
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = B_2(color, animationSpec, changed, 1)
            }
        }

        /** A row of [pageCount] dots where the dot at [currentPage] uses the active color. */
        @JvmStatic
        fun PagerIndicator(
            currentPage: Int,
            pageCount: Int,
            modifier: androidx.compose.ui.Modifier,
            activeColor: Long,
            inactiveColor: Long,
            animationSpec: k0_2,
            composer: app.state.Composer,
            changed: Int,
        ) {
            composer.X(-1394095538)
            val flags = changed or (if (composer.d(currentPage)) 4 else 2) or
                (if (composer.d(pageCount)) 32 else 16) or 0x32400
            var active = activeColor
            var inactive = inactiveColor
            val spec: k0_2
            if (composer.N(flags and 1, (0x12493 and flags) != 74898)) {
                composer.S()
                if ((changed and 1) != 0 && !composer.x()) {
                    composer.Q()
                    spec = animationSpec
                } else {
                    active = i.e(2131099766, composer)
                    inactive = i.e(2131099889, composer)
                    spec = a0.e_2.n(600, 6, null)
                }
                composer.q()
                val startArrangement = app.state.Arrangements.a
                val rowPolicy = N_2.a(i0.h_2.h(8f), app.state.Alignments.j0, composer, 6)
                val keyHash = composer.T.hashCode()
                val localMap = composer.l()
                val materialized = app.state.Layouts.c(composer, modifier)
                val constructor = app.state.NodeSetters.b
                composer.Z()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.j0()
                }
                app.state.ComposeHelper.v(composer, rowPolicy, app.state.NodeSetters.e)
                app.state.ComposeHelper.v(composer, localMap, app.state.NodeSetters.d)
                val setKeyHash = app.state.NodeSetters.f
                if (composer.S || composer.K() != keyHash) {
                    app.state.Layouts.u(keyHash, composer, keyHash, setKeyHash)
                }
                app.state.ComposeHelper.v(composer, materialized, app.state.NodeSetters.c)
                composer.V(1509801068)
                // A pageCount of zero or less draws no dots. A currentPage outside 0 until
                // pageCount leaves every dot inactive.
                for (page in 0 until pageCount) {
                    PagerDot(if (page == currentPage) active else inactive, spec, composer, 48)
                }
                composer.p(false)
                composer.p(true)
            } else {
                composer.Q()
                spec = animationSpec
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = z(currentPage, pageCount, modifier, active, inactive, spec, changed, 1)
            }
        }

    }
}
