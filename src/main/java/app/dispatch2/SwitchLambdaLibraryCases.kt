package app.dispatch2

import app.action.SnapshotAction
import androidx.compose.foundation.layout.RowScope as BaseTopBarScope
import app.core.ScopeInfo
import app.flow.PressIndication2
import app.indication.indicationClickable
import app.pelrarix.model.ControlLayoutHolder
import app.web.WebContent
import webview.WebViewContent
import app.widget.IconImageButton
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min
import p1.N_2
import p1.Q_2
import p1.c0_2
import app.pipeline.I_2
import app.pipeline.v0_2

/**
 * Library-internal cases of [SwitchLambda], moved here unchanged out of its `when`: they are the
 * internal lambdas of Compose foundation (text field selection, layout measure) and of
 * kotlinx.coroutines (exception handlers), which the served jars hold themselves, and no app code
 * constructs these kinds (app constructs 4, 7). Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class SwitchLambdaLibraryCases(val kind: Int, val target: Any?) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val p10 = p1 as Int
                val p11 = p2 as Int
                val p12 = p3 as Boolean
                val ctx = target as o_2
                // When p12 is false, both ends are passed to ctx.u0.c, even if they are equal.
                if (!p12) ctx.u0.c(p10)
                if (!p12) ctx.u0.c(p11)

                // Only a changed range is applied; it must lie inside the text.
                if (ctx.t0 && (p10 != (ctx.r0.b shr 32).toInt() || p11 != (ctx.r0.b and 0xFFFFFFFF).toInt())) {
                    // ctx.r0.b holds the current start in its high 32 bits and the end in its low
                    // 32 bits, so start 3 and end 7 is (3 shl 32) or 7.
                    val min = min(p10, p11)
                    // min/max accept a reversed range: (7, 3) is checked as 3..7.
                    val max = max(p10, p11)

                    // max may equal the text length, but not exceed it; on failure the state is
                    // reset to None and false is returned.
                    return if (min < 0 || max > ctx.r0.a.e.length) {
                        ctx.v0.s(false)
                        val controllerState: I_2 = I_2.None
                        ctx.v0.p(controllerState)
                        false
                    } else {
                        // A collapsed range (start == end) is handled like p12: v0.s(false) and
                        // None instead of v0.h(true).
                        if (p12 || p10 == p11) {
                            ctx.v0.s(false)
                            val controllerState_1: I_2 = I_2.None
                            ctx.v0.p(controllerState_1)
                        } else {
                            ctx.v0.h(true)
                        }
                        val action = ctx.s0.v
                        val key = H1.t_2(ctx.r0.a, C1.t_2.b(p10, p11), null)
                        action.invoke(key)
                        true
                    }
                }
                // Reached when t0 is false or the range equals the stored one.
                return false
            }
            1 -> {
                // These casts only check types; only the target is used.
                p1 as Throwable
                p2 as Unit
                p3 as CoroutineContext
                (target as Id.i).d()
                return Unit
            }
            5 -> {
                val measureScope = p1 as Q_2
                val measurable = p2 as N_2
                val cacheZoomState = p3 as O1.a_2

                val recognizerInfo = target as v0_2
                // f packs two ints: the high 32 bits go into the first nd.q_2.d call, the low 32
                // bits into the second.
                val inputMetrics = recognizerInfo.f
                val computedCache = cacheZoomState.a
                val localPlaceable: c0_2 = measurable.d(
                    O1.a_2.a(
                        computedCache,
                        nd.q_2.d((inputMetrics shr 32).toInt(), O1.a_2.j(computedCache), O1.a_2.h(cacheZoomState.a)),
                        0,
                        nd.q_2.d((inputMetrics and 0xFFFFFFFF).toInt(), O1.a_2.i(cacheZoomState.a), O1.a_2.g(cacheZoomState.a)),
                        0,
                        10
                    )
                )

                return Q_2.u(
                    measureScope,
                    localPlaceable.d,
                    localPlaceable.e,
                    B0.f_2(localPlaceable, 7)
                )
            }
            else -> {
                // Every other kind value, including negative ones, ends here.
                p1 as Throwable
                p3 as CoroutineContext
                (target as u_2).invoke(p1)
                return Unit
            }
        }
    }

}
