package app.ui.settings

import kotlinx.coroutines.flow.MutableStateFlow
import app.reflect.ActionCallback
import app.dialog.SwitchId
import hybrid.HybridConfig as FeedbackSession
import app.virtualkey.FullKeyboardConfig
import app.state.UiNode
import app.dialog.PopupAction
import app.ui.config.ConfigHolderContent
import app.ui.modifiers.ActionPanelKt
import app.ui.progress.ProgressBars
import app.ui.widgets.DrawChange
import app.state.ComposeHelper as NodeUpdates
import com.google.android.gms.internal.measurement.E1_2
import com.ixsavo.app.ui.fragment.screen.toolbar.DebugMenuFragment
import com.ixsavo.feedback.ui.activity.FeedbackActivity

/**
 * Dispatches one two-argument call to one of several composable bodies chosen by caseIndex. owner
 * and param1..param3 are cast per case, so they must have the types the chosen case expects or the
 * cast throws ClassCastException.
 */
class LambdaWrapper(
    val owner: Any?,
    val param1: Any?,
    val param2: Any?,
    val param3: Any?,
    val caseIndex: Int
) : (Any?, Any?) -> Unit {

    /**
     * extra is accepted but not stored. Only caseIndex picks the branch.
     */
    constructor(owner: Any?, param1: Any?, param2: Any?, param3: Any?, extra: Int, caseIndex: Int) :
        this(owner, param1, param2, param3, caseIndex)

    /**
     * Always selects case 4. The () -> Unit goes into param1 and the first Q0.o_2 into owner,
     * which matches the order in which case 4 passes them on.
     */
    constructor(param1: () -> Unit, owner: Q0.o_2<*>, param2: Q0.o_2<*>, param3: (Any?) -> Unit, extra: Int) :
        this(owner, param1, param2, param3, 4)

    /**
     * p1 is always the composer. p2 is read only in cases 1 and 2; the other cases build their own
     * flags with app.state.Effects.y.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (caseIndex) {
            0 -> {
                val composer = p1 as app.state.Composer
                val defaultFlags = DebugMenuFragment.defaultFlags
                val changedFlags = app.state.ComposeHelper.y(433)
                val function = param2 as () -> Unit
                val callback = param3 as (Any?) -> Unit
                (owner as DebugMenuFragment).DebugMenuContent(
                    param1 as () -> Unit,
                    function,
                    callback,
                    composer,
                    changedFlags
                )
            }
            1 -> {
                val composer = p1 as app.state.Composer
                val intValue = p2 as Int
                // The low two bits of the flags, together with the composer, decide whether the
                // body runs. When it does not run, Q() in the else branch skips the group.
                if (composer.N(intValue and 1, (intValue and 3) != 2)) {
                    val visibleState = app.state.Effects.k(owner as MutableStateFlow<*>, composer)
                    val sourceState = app.state.Effects.k(param1 as kotlinx.coroutines.flow.StateFlow<*>, composer)
                    val changed = composer.d((sourceState.value as Number).toInt())
                    var derived = composer.K()
                    val empty = app.state.Composer.a
                    // The derived state is rebuilt when the source value changed or when nothing
                    // has been remembered yet. It is then stored with g0 so later passes reuse it.
                    if (changed || derived === empty) {
                        derived = app.state.Effects.o(SwitchId(sourceState, 9))
                        composer.g0(derived)
                    }
                    val derivedState = derived as androidx.compose.runtime.State<*>
                    val layerState = app.state.Effects.k(param2 as MutableStateFlow<*>, composer)

                    var remembered = composer.K()
                    // The size holder is created once, starting at 0. DrawChange writes into it
                    // and the layer block reads it.
                    if (remembered === empty) {
                        remembered = androidx.compose.runtime.mutableIntStateOf(0)
                        composer.g0(remembered)
                    }
                    val sizeState = remembered as androidx.compose.runtime.MutableIntState

                    val modifier = app.state.ModifierBase.b
                    val fullWidth = app.state.Sizes.b(modifier, 1.0f)
                    val measurePolicy = app.state.Layouts.d(app.state.Alignments.d, false)
                    val hashCode = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = app.state.Layouts.c(composer, fullWidth)
                    val factory = app.state.NodeSetters.b

                    // Box node: create or reuse, then write its policy, locals, key hash and modifier
                    composer.Z()
                    // While S is set the node is created with factory; otherwise the existing node
                    // is reused.
                    if (composer.S) composer.k(factory) else composer.j0()
                    app.state.ComposeHelper.v(composer, measurePolicy, app.state.NodeSetters.e)
                    app.state.ComposeHelper.v(composer, locals, app.state.NodeSetters.d)
                    val setHash = app.state.NodeSetters.f
                    // The key hash is written on insert, or when the stored value differs from the
                    // current one.
                    if (composer.S || composer.K() != hashCode) {
                        NodeUpdates.writeTwoFields(hashCode, composer, hashCode, setHash)
                    }
                    app.state.ComposeHelper.v(composer, materialized, app.state.NodeSetters.c)

                    val booleanValue = visibleState.value as Boolean
                    val enter = app.state.Animations.fadeIn(null, 3)
                    val exit = app.state.Animations.fadeOut(null, 3)
                    val wrapped = app.state.Sizes.n(modifier, null, 3)
                    var sizeCallback = composer.K()
                    if (sizeCallback === empty) {
                        sizeCallback = DrawChange(sizeState, 0)
                        composer.g0(sizeCallback)
                    }
                    val sized = app.state.LayoutModifiers.onSizeChanged(wrapped, sizeCallback as (Any?) -> Unit)

                    val node = param3 as UiNode
                    // The non-short-circuit or makes both the h and f checks run on every pass,
                    // even when the first one reports a change.
                    val inputsChanged = composer.h(node) or composer.f(layerState)
                    var layerBlock = composer.K()
                    if (inputsChanged || layerBlock === empty) {
                        layerBlock = C0.G_2(node, layerState, sizeState, 18).also {
                            composer.g0(it)
                        }
                    }
                    val onDrawWrapper = layerBlock as (Any?) -> Unit

                    app.state.Animations.visibility(
                        booleanValue,
                        app.state.Draw.graphicsLayer(sized, onDrawWrapper),
                        enter,
                        exit,
                        null,
                        app.state.ComposableLambda.e(627303144, VisibilityContent(derivedState, 1), composer),
                        composer,
                        200064,
                        16
                    )

                    // Closes the node opened by Z() above. Each open must be paired with exactly
                    // one close.
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }
            2 -> {
                val composer = p1 as app.state.Composer
                val changedFlags = p2 as Int
                val initialFlag = FeedbackActivity.initialFlag
                if (composer.N(changedFlags and 1, (3 and changedFlags) != 2)) {
                    ProgressBars.FeedbackBody(
                        ActionPanelKt.clickable(
                            app.state.Sizes.c,
                            false,
                            null,
                            PopupAction(owner as app.reflect.D_2, param1 as ActionCallback, param2 as FeedbackActivity, param3 as FeedbackSession, 6),
                            composer,
                            6,
                            3
                        ),
                        composer,
                        0
                    )
                } else {
                    composer.Q()
                }
            }
            3 -> {
                val composer = p1 as app.state.Composer
                val changedFlags = app.state.ComposeHelper.y(1)
                val extras = param2 as X.u_2
                val function = param3 as (Any?) -> Unit
                E1_2.d(
                    owner as FullKeyboardConfig,
                    param1 as MutableList<Any?>,
                    extras,
                    function,
                    composer,
                    changedFlags
                )
            }
            4 -> {
                val composer = p1 as app.state.Composer
                val changedFlags = app.state.ComposeHelper.y(3505)
                val secondList = param2 as Q0.o_2<*>
                val function = param3 as (Any?) -> Unit
                ConfigHolderContent.ChoiceSection(
                    param1 as () -> Unit,
                    owner as Q0.o_2<*>,
                    secondList,
                    function,
                    composer,
                    changedFlags
                )
            }
            else -> {
                val composer = p1 as app.state.Composer
                val changedFlags = app.state.ComposeHelper.y(1)
                val firstState = param2 as app.startup3.W_2
                val secondState = param3 as app.startup3.L_2
                app.startup3.F_2.a(owner as hd.x_2, param1 as androidx.compose.ui.Modifier, firstState, secondState, composer, changedFlags)
            }
        }
    }

}
