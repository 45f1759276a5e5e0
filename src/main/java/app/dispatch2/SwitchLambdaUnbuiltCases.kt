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

/**
 * Cases of [SwitchLambda] that no code constructs, moved here unchanged out of its `when`: their callers now build their own lambdas or hold these steps themselves, and the rest are internals that the served libraries hold.
 * Kept out of the build (a `keep:` line in out-of-build.txt). Kinds: 2, 3, 4, 6, 8, the default (else) branch.
 */
internal class SwitchLambdaUnbuiltCases(val kind: Int, val target: Any?) {
    fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (this.kind) {
            2 -> {
                val p10 = p1 as Int
                val p11 = p2 as Int
                val p12 = p3 as Int
                val ctx = target as ScreenManageEmulatorFragment
                ctx.popNavigation(SnapshotAction(p10, p11, p12))
                return Unit
            }
            3 -> {
                p1 as app.state.BoxConstraints
                p2 as app.state.Composer
                p3 as Int

                var flags = p3
                // When bits 1 and 2 are both clear, 4 is set if p2.f(p1) returns true, else 2.
                if ((p3 and 6) == 0) {
                    flags = flags or if (p2.f(p1)) 4 else 2
                }

                // When N returns false, the body is skipped and p2.Q() is called instead.
                if (p2.N((flags and 1), (flags and 0x13) != 18)) {
                    val resources = p2.j(s1.l0_2.h) as O1.c_2

                    val width = p1.c()
                    val widthDensityChanged = p2.f(resources)
                    val widthChanged = p2.c(width) or widthDensityChanged
                    var holder0 = p2.K()
                    // Each K() read is followed by its g0 write, and the casts after them assume
                    // the same read order on every call.
                    if (widthChanged || holder0 == app.state.Composer.a) {
                        holder0 = app.state.Effects.o(ac.i(resources, p1, 0))
                        p2.g0(holder0)
                    }
                    val widthState = holder0 as androidx.compose.runtime.State<Any?>

                    val height = p1.b()
                    // p2.f(resources) is called again here, so the height check also sees the
                    // resources change.
                    val heightDensityChanged = p2.f(resources)
                    val heightChanged = p2.c(height) or heightDensityChanged
                    var holder1 = p2.K()
                    if (heightChanged || holder1 == app.state.Composer.a) {
                        holder1 = app.state.Effects.o(ac.i(resources, p1, 1))
                        p2.g0(holder1)
                    }
                    val heightState = holder1 as androidx.compose.runtime.State<Any?>

                    var holder2 = p2.K()
                    // The three callbacks are created only when the slot holds app.state.Composer.a and are
                    // never rebuilt.
                    if (holder2 == app.state.Composer.a) {
                        holder2 = a0.m0_2(16)
                        p2.g0(holder2)
                    }
                    val factory = holder2 as (Any?) -> Unit

                    var holder3 = p2.K()
                    if (holder3 == app.state.Composer.a) {
                        holder3 = a0.m0_2(17)
                        p2.g0(holder3)
                    }
                    val onReset = holder3 as (Any?) -> Unit

                    var holder4 = p2.K()
                    if (holder4 == app.state.Composer.a) {
                        holder4 = a0.m0_2(18)
                        p2.g0(holder4)
                    }
                    val onRelease = holder4 as (Any?) -> Unit

                    val statesChanged = p2.f(widthState) or p2.f(heightState)
                    val sortCtx = target as ControlLayoutHolder
                    val updateChanged = statesChanged or p2.h(sortCtx)
                    var holder5 = p2.K()
                    // Rebuilt when either state or the ControlLayoutHolder changed, so the update
                    // lambda never captures stale values.
                    if (updateChanged || holder5 == app.state.Composer.a) {
                        holder5 = C0.G_2(sortCtx, widthState, heightState, 19)
                        p2.g0(holder5)
                    }
                    androidx.compose.ui.viewinterop.a_2.b(factory, null, onReset, onRelease, holder5 as (Any?) -> Unit, p2, 3462, 2)
                } else {
                    p2.Q()
                }
                return Unit
            }
            4 -> {
                p1 as l1.r_2
                val item2 = p2 as l1.r_2
                p3 as Y0.b_2
                // Only item2.c is used; p1 and p3 are only type-checked.
                val component1 = item2.c
                val ctx = target as C0.F_2
                ctx.e.c(component1)
                return Unit
            }
            6 -> {
                p1 as Z.w_2
                val composer = p2 as app.state.Composer
                p3 as Int

                val stringResource = app.state.Res.P(2131951734, composer)
                val color = F.i.e(2131099648, composer)
                val fontWeight = app.state.FontWeights.e
                val fontSize = app.state.Res.r(14)
                val lineHeight = app.state.Res.r(18)
                val paddedModifier = app.state.Paddings.h(app.state.ModifierBase.b, 8)
                val indication = PressIndication2(0.6f)
                val adjustCtx = target as X0.i
                val state = composer.h(adjustCtx)

                var localSnapshotObserver = composer.K()
                // The click lambda is rebuilt only when adjustCtx changed or the slot is empty.
                if (state || localSnapshotObserver == app.state.Composer.a) {
                    localSnapshotObserver = pd.l_2(12, adjustCtx)
                    composer.g0(localSnapshotObserver)
                }
                val contentPadding = indicationClickable(paddedModifier, null, indication, false, localSnapshotObserver as () -> Unit, composer, 13)
                app.state.Elements.b(stringResource, contentPadding, color, fontSize, fontWeight, 0L, null, lineHeight, 0, false, 0, 0, null, null, composer, 199680, 6, 130000)
                return Unit
            }
            8 -> {
                p1 as ScopeInfo
                val composer = p2 as app.state.Composer
                val flags = p3 as Int

                // Unlike kinds 3 and 7, p1 is never checked with f, so only bit 0 and mask 0x11
                // are tested.
                if (composer.N((flags and 1), ((flags and 0x11) != 16))) {
                    val element = target as WebContent
                    IconImageButton(
                        2131231094,
                        app.state.Sizes.h(app.state.Paddings.h(app.state.ModifierBase.b, 4), 30),
                        element,
                        composer,
                        48
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
            else -> throw IllegalArgumentException("Unknown kind: " + kind)
        }
    }
}
