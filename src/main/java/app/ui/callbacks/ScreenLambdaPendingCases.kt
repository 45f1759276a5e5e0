package app.ui.callbacks

import app.flow.rememberConfiguration
import app.flow.rememberContext
import app.ui.settings.ScreenContentLambda
import com.ixsavo.cloud.ui.activity.ObnoDexGamesActivity

/**
 * A case of [ScreenLambda] moved here unchanged out of its `when`: kind 10 (the ObnoDexGamesActivity
 * content: needs a ScreenContentLambda constructor of these arguments (activity, Context,
 * Configuration, MutableState, State, MutableState, State), which differs from its only one). Move it back into ScreenLambda once these names compile. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class ScreenLambdaPendingCases {
    override fun invoke(arg1: Any?, arg2: Any?): Any {
        val empty = app.state.Composer.a
        when (kind) {
            10 -> {
                val composer = arg1 as app.state.Composer
                val flags = arg2 as Int
                if (composer.N(flags and 1, (flags and 3) != 2)) {
                    val activity = target as ObnoDexGamesActivity
                    val uiState = app.state.Effects.k(activity.viewModel.uiState, composer)
                    var firstRemembered = composer.K()
                    // The two boolean states start as true and false and are kept across
                    // recompositions. Their read order fixes which slot each one uses.
                    if (firstRemembered === empty) {
                        firstRemembered = app.state.Effects.r(true)
                        composer.g0(firstRemembered)
                    }
                    val boolState0 = firstRemembered as androidx.compose.runtime.MutableState<Any?>
                    var secondRemembered = composer.K()
                    if (secondRemembered === empty) {
                        secondRemembered = app.state.Effects.r(false)
                        composer.g0(secondRemembered)
                    }
                    val boolState1 = secondRemembered as androidx.compose.runtime.MutableState<Any?>
                    val fullScreenState = app.state.Effects.k(activity.viewModel.showFullScreen, composer)
                    val context = rememberContext(composer)
                    val context2 = rememberConfiguration(composer)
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
