/*
 * Supplies the bodies of several composable screens through one two-argument function, chosen by
 * kind, where the first argument is the composer and the second a flags Int. Each branch first
 * passes bits of the flags to composer.N; when that returns false, it calls Q and emits nothing.
 * Values kept between runs are read with K, and they are rebuilt and stored with g0 when they
 * equal the empty marker or when h or f on their inputs returns true. The target is cast to the
 * owner each branch expects: a VKWheelEditFragment, ScanLoginActivity, OAuthLoginFragment or
 * ObnoDexGamesActivity.
 */
package app.ui.callbacks

import account.ui2.OAuthLoginClickAction
import app.bridge3.CacheLookup
import app.lambdas.InitialStateLambda
import app.lambdas.ScanActionLambda
import app.ui.dialog.ActionReference
import app.widget.ButtonHelper
import app.state.BackHandlers
import com.ixsavo.account.ui.activity.ScanLoginActivity
import com.ixsavo.account.ui.fragment.OAuthLoginFragment
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.compose.ComposeFunction
import app.compose.ComposeLambdaFactory
import app.keyboard.WeTypeKeyboard
import com.ixsavo.virtual_key.ui.fragment.VKWheelEditFragment
import app.flow.rememberConfiguration
import app.flow.rememberContext
import app.ui.settings.ScreenContentLambda
import com.ixsavo.cloud.ui.activity.ObnoDexGamesActivity

class ScreenLambda(
    val kind: Int,
    val target: Any?,
) : Function2<Any?, Any?, Any> {

    /**
     * The first argument is discarded; this overload only forwards kind and target.
     */
    constructor(ignored: Int, kind: Int, target: Any?) : this(kind, target)

    /**
     * Kinds other than 0, 4, 5 and 10 throw IllegalArgumentException, and each handled kind casts
     * target to a different type, so a kind paired with the wrong target fails with a
     * ClassCastException.
     */
    override fun invoke(arg1: Any?, arg2: Any?): Any {
        // Marker returned by the composer for a slot that holds no remembered value yet.
        val empty = app.state.Composer.a
        when (kind) {
            0 -> {
                val composer = arg1 as app.state.Composer
                val flags = arg2 as Int
                // Both arguments come from the low bits of flags: 2 gives N(0, false), 3 gives
                // N(1, true) and 0 gives N(0, true).
                if (composer.N(1 and flags, (flags and 3) != 2)) {
                    var remembered = composer.K()
                    // WeTypeKeyboard(20) is built only when the slot is empty, so later runs reuse
                    // the stored instance, which render receives as a Function1.
                    if (remembered === empty) {
                        remembered = WeTypeKeyboard(20)
                        composer.g0(remembered)
                    }
                    ComposeFunction.render(
                        1,
                        remembered as Function1<*, *>,
                        null,
                        app.state.ComposableLambda.e(1485938556, ComposeLambdaFactory(5, target as VKWheelEditFragment), composer),
                        composer,
                        3126,
                        4,
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
            4 -> {
                val composer = arg1 as app.state.Composer
                val flags = arg2 as Int
                if (composer.N(1 and flags, (3 and flags) != 2)) {
                    val activity = target as ScanLoginActivity
                    val backChanged = composer.h(activity)
                    var backReference = composer.K()
                    // Each of the three ActionReference objects points at postAndBack on the
                    // activity and differs only in its final argument (17, 18, 19); each is
                    // rebuilt when composer.h(activity) returns true or its slot is empty.
                    if (backChanged || backReference === empty) {
                        val reference = ActionReference(
                            0, activity, ScanLoginActivity::class.java, "postAndBack", "postAndBack()V", 0, 17,
                        )
                        composer.g0(reference)
                        backReference = reference
                    }
                    BackHandlers.backHandler(false, (backReference as kotlin.reflect.KFunction<*>) as Function0<*>, composer, 0)
                    val inputs = arrayOf<Any>()
                    // InitialStateLambda(8) is stored once and handed to Effects.c with an empty
                    // inputs array, and its result is used as the mutable checked state.
                    var initial = composer.K()
                    if (initial === empty) {
                        initial = InitialStateLambda(8)
                        composer.g0(initial)
                    }
                    val checkedState: androidx.compose.runtime.State<Any?> = app.state.Effects.c(inputs, initial as Function0<*>, composer, 48) as androidx.compose.runtime.MutableState<Any?>
                    val primaryChanged = composer.h(activity)
                    var primaryReference = composer.K()
                    if (primaryChanged || primaryReference === empty) {
                        val reference = ActionReference(
                            0, activity, ScanLoginActivity::class.java, "postAndBack", "postAndBack()V", 0, 18,
                        )
                        composer.g0(reference)
                        primaryReference = reference
                    }
                    val primaryAction = primaryReference as kotlin.reflect.KFunction<*>
                    val info = activity.info
                    // The title resource follows the checked flag, so it is chosen again on every
                    // run; checkedState.value must hold a Boolean or this cast fails.
                    val title = app.state.Res.P(if (checkedState.value as Boolean) 2131952463 else 2131952462, composer)
                    val secondaryChanged = composer.h(activity)
                    var secondaryReference = composer.K()
                    if (secondaryChanged || secondaryReference === empty) {
                        val reference = ActionReference(
                            0, activity, ScanLoginActivity::class.java, "postAndBack", "postAndBack()V", 0, 19,
                        )
                        composer.g0(reference)
                        secondaryReference = reference
                    }
                    val secondaryAction = secondaryReference as kotlin.reflect.KFunction<*>
                    val onPrimary = primaryAction as Function0<*>
                    val toggleChanged = composer.h(activity) or composer.f(checkedState)
                    var toggle = composer.K()
                    // The toggle lambda depends on both the activity and checkedState, so it is
                    // rebuilt when h(activity) or f(checkedState) returns true; the
                    // non-short-circuit or always calls both.
                    if (toggleChanged || toggle === empty) {
                        toggle = ScanActionLambda(22, activity, checkedState)
                        composer.g0(toggle)
                    }
                    val onToggle = toggle as Function0<*>
                    val onSecondary = secondaryAction as Function0<*>
                    CacheLookup.ScanConfirmScreen(onPrimary, info.imgUrl, info.text, title, onToggle, onSecondary, composer, 0)
                } else {
                    composer.Q()
                }
                return Unit
            }
            5 -> {
                val composer = arg1 as app.state.Composer
                val flags = arg2 as Int
                if (composer.N(flags and 1, (3 and flags) != 2)) {
                    val modifier = app.state.ModifierBase.b
                    val fillModifier = app.state.Sizes.b(modifier, 1.0f)
                    val alignment = app.state.Alignments.n0
                    val measurePolicy = app.state.Layouts.a(app.state.Arrangements.b, alignment, composer, 48)
                    // The hash is derived from composer.T and later compared with the stored slot
                    // value to decide whether Layouts.u must run.
                    val hash = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val materialized = app.state.Layouts.c(composer, fillModifier)
                    val nodeFactory = app.state.NodeSetters.b
                    composer.Z()
                    // Z here pairs with p(true) after the button, which is emitted between them;
                    // with S true a node is made through k from nodeFactory, otherwise j0 is
                    // called.
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.j0()
                    }
                    app.state.ComposeHelper.v(composer, measurePolicy, app.state.NodeSetters.e)
                    app.state.ComposeHelper.v(composer, localMap, app.state.NodeSetters.d)
                    val setHash = app.state.NodeSetters.f
                    // Layouts.u runs when S is true or the value read by K differs from hash, and
                    // is skipped when they match.
                    if (composer.S || composer.K() != hash) {
                        app.state.Layouts.u(hash, composer, hash, setHash)
                    }
                    app.state.ComposeHelper.v(composer, materialized, app.state.NodeSetters.c)
                    val buttonModifier = app.state.Sizes.k(
                        app.state.Paddings.j(modifier, 32f, 0.0f, 2),
                        311f,
                    )
                    val fragment = target as OAuthLoginFragment
                    val changed = composer.h(fragment)
                    var onClick = composer.K()
                    // OAuthLoginClickAction(fragment, 2) is kept across runs and rebuilt only when
                    // h(fragment) returns true or its slot is empty.
                    if (changed || onClick === empty) {
                        onClick = OAuthLoginClickAction(fragment, 2)
                        composer.g0(onClick)
                    }
                    ButtonHelper.LoginButton(buttonModifier, onClick as Function0<*>, composer, 6)
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return Unit
            }
            10 -> {
                val composer = arg1 as app.state.Composer
                val flags = arg2 as Int
                if (composer.N(flags and 1, (flags and 3) != 2)) {
                    val activity = target as ObnoDexGamesActivity
                    val uiState = app.state.Effects.k(activity.viewModel.uiState, composer)
                    // Two boolean states, starting as true and false, are created only on the
                    // first run, so their later values persist; both go to ScreenContentLambda.
                    var firstRemembered = composer.K()
                    if (firstRemembered === empty) {
                        firstRemembered = app.state.Effects.r(true)
                        composer.g0(firstRemembered)
                    }
                    val boolState0 = firstRemembered as androidx.compose.runtime.MutableState<Boolean>
                    var secondRemembered = composer.K()
                    if (secondRemembered === empty) {
                        secondRemembered = app.state.Effects.r(false)
                        composer.g0(secondRemembered)
                    }
                    val boolState1 = secondRemembered as androidx.compose.runtime.MutableState<Boolean>
                    // uiState and showFullScreen are read from the view model through Effects.k,
                    // and the content lambda receives them alongside the context and
                    // configuration.
                    val fullScreenState = app.state.Effects.k(activity.viewModel.showFullScreen, composer)
                    val context = rememberContext(composer)
                    val context2 = rememberConfiguration(composer)
                    // The content lambda runs inside boxWithConstraints and casts its argument to
                    // BoxWithConstraintsScope; any other scope type fails that cast.
                    app.state.ConstrainedBoxes.boxWithConstraints(
                        app.state.Sizes.c,
                        null,
                        app.state.ComposableLambda.e(
                            -300759869,
                            app.state.RealContent.scoped { ScreenContentLambda(activity, context, context2, boolState0, uiState, boolState1, fullScreenState).invoke(it as androidx.compose.foundation.layout.BoxWithConstraintsScope) },
                            composer,
                        ),
                        composer,
                        3078,
                        6,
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
