/*
 * Holds four untyped values and a case number. When called with a composer and an Int, it emits
 * one block of UI for the case it was built with. Only case 1 is implemented: it reads three flows
 * and builds a derived state, an int state, a size callback and a layer block, each only when a
 * check on the composer calls for it. It then shows content inside a visibility wrapper whose
 * layer block uses the row binding in param3.
 */
package app.ui.settings

import kotlinx.coroutines.flow.MutableStateFlow
import rows.DelayRowBinding as UiNode
import app.state.ComposeHelper as NodeUpdates

class LambdaWrapper(
    val owner: Any?,
    val param1: Any?,
    val param2: Any?,
    val param3: Any?,
    val caseIndex: Int
) : (Any?, Any?) -> Unit {

    /**
     * The extra argument is accepted but not stored; only the other five reach the main
     * constructor.
     */
    constructor(owner: Any?, param1: Any?, param2: Any?, param3: Any?, extra: Int, caseIndex: Int) :
        this(owner, param1, param2, param3, caseIndex)

    /**
     * p1 is always the composer. p2 is read only in cases 1 and 2; the other cases build their own
     * flags with app.state.Effects.y.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        // Any caseIndex other than 1 ends in IllegalArgumentException.
        when (caseIndex) {
            1 -> {
                // The casts here throw ClassCastException if p1 is not a Composer or p2 is not an
                // Int.
                val composer = p1 as app.state.Composer
                val intValue = p2 as Int
                // Both arguments of N come from the low bits of p2: p2 = 3 gives 1 and true, and
                // p2 = 2 gives 0 and false.
                if (composer.N(intValue and 1, (intValue and 3) != 2)) {
                    // owner must be a MutableStateFlow and param1 a StateFlow whose value is a
                    // Number, or the casts here and the toInt call throw.
                    val visibleState = app.state.Effects.k(owner as MutableStateFlow<*>, composer)
                    val sourceState = app.state.Effects.k(param1 as kotlinx.coroutines.flow.StateFlow<*>, composer)
                    val changed = composer.d((sourceState.value as Number).toInt())
                    var derived = composer.K()
                    val empty = app.state.Composer.a
                    // BitrateLabel is rebuilt only when d returns true for the source int or K
                    // returns the empty marker; otherwise the object returned by K is kept.
                    if (changed || derived === empty) {
                        derived = app.state.Effects.o(BitrateLabel(sourceState, 9))
                        composer.g0(derived)
                    }
                    val derivedState = derived as androidx.compose.runtime.State<*>
                    val layerState = app.state.Effects.k(param2 as MutableStateFlow<*>, composer)

                    var remembered = composer.K()
                    // The int state starts at 0 and is created only when K returns the empty
                    // marker.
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
                    if (composer.S) composer.k(factory) else composer.j0()
                    app.state.ComposeHelper.v(composer, measurePolicy, app.state.NodeSetters.e)
                    app.state.ComposeHelper.v(composer, locals, app.state.NodeSetters.d)
                    val setHash = app.state.NodeSetters.f
                    if (composer.S || composer.K() != hashCode) {
                        NodeUpdates.writeTwoFields(hashCode, composer, hashCode, setHash)
                    }
                    app.state.ComposeHelper.v(composer, materialized, app.state.NodeSetters.c)

                    val booleanValue = visibleState.value as Boolean
                    val enter = app.state.Animations.fadeIn(null, 3)
                    val exit = app.state.Animations.fadeOut(null, 3)
                    val wrapped = app.state.Sizes.n(modifier, null, 3)
                    var sizeCallback = composer.K()
                    // The size callback is tied to sizeState and is built only on an empty K
                    // result.
                    if (sizeCallback === empty) {
                        sizeCallback = BubbleWidthHolder(sizeState, 0)
                        composer.g0(sizeCallback)
                    }
                    val sized = app.state.LayoutModifiers.onSizeChanged(wrapped, sizeCallback as (Any?) -> Unit)

                    val node = param3 as UiNode
                    // Uses or rather than || so that both h and f are called every time, even when
                    // the first is already true.
                    val inputsChanged = composer.h(node) or composer.f(layerState)
                    var layerBlock = composer.K()
                    if (inputsChanged || layerBlock === empty) {
                        layerBlock = BubbleOffset(node, layerState, sizeState, 18).also {
                            composer.g0(it)
                        }
                    }
                    val onDrawWrapper = layerBlock as (Any?) -> Unit

                    // visibleState must hold a Boolean; the content lambda carries derivedState
                    // through VisibilityContent.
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

                    composer.p(true)
                } else {
                    composer.Q()
                }
            }
            else -> throw IllegalArgumentException("Unknown case: $caseIndex")
        }
    }

}
