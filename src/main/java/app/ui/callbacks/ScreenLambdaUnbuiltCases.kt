package app.ui.callbacks

import account.ui2.OAuthLoginClickAction
import app.bridge3.CacheLookup
import app.compose.ComposeFunction
import app.compose.ComposeLambdaFactory
import app.flow.rememberConfiguration
import app.flow.rememberContext
import app.evrebex.ui.KeyListAdapter
import app.keyboard.WeTypeKeyboard
import app.lambdas.InitialStateLambda
import app.lambdas.ScanActionLambda
import app.ui.dialog.ActionReference
import app.ui.settings.ScreenContentLambda
import app.web.bridge.CallBridgeMethod
import app.widget.ButtonHelper
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.internal.measurement.E1_2
import com.ixsavo.account.ui.activity.ScanLoginActivity
import com.ixsavo.account.ui.fragment.OAuthLoginFragment
import com.ixsavo.cloud.ui.activity.ObnoDexGamesActivity
import com.ixsavo.virtual_key.ui.fragment.VKWheelEditFragment
import com.ixsavo.web.ui.bridge.BridgeWebActivity
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/**
 * Cases of [ScreenLambda] that no code constructs, moved here unchanged out of its `when`: the scan
 * login screen builds its content through its own lambda, the bridge page calls its bridge methods
 * itself, and the fallback kind is never built. The class keeps the kinds the app builds (0, 5, 9, 10).
 * Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class ScreenLambdaUnbuiltCases {
    override fun invoke(arg1: Any?, arg2: Any?): Any {
        val empty = app.state.Composer.a
        when (kind) {
            4 -> {
                val composer = arg1 as app.state.Composer
                val flags = arg2 as Int
                if (composer.N(1 and flags, (3 and flags) != 2)) {
                    val activity = target as ScanLoginActivity
                    val backChanged = composer.h(activity)
                    var backReference = composer.K()
                    // Each remembered reference is rebuilt when the activity changes or its slot
                    // is empty. Slots are read in call order, so reordering these reads mixes up
                    // the stored values.
                    if (backChanged || backReference === empty) {
                        val reference = ActionReference(
                            0, activity, ScanLoginActivity::class.java, "postAndBack", "postAndBack()V", 0, 17,
                        )
                        composer.g0(reference)
                        backReference = reference
                    }
                    // The first reference goes to this call; it is not used as a screen action.
                    B1_2.a(false, (backReference as hd.n_2) as Function0<*>, composer, 0)
                    val inputs = arrayOf<Any>()
                    var initial = composer.K()
                    if (initial === empty) {
                        initial = InitialStateLambda(8)
                        composer.g0(initial)
                    }
                    // The empty inputs array means the state is keyed by no values.
                    // InitialStateLambda provides its first value.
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
                    val primaryAction = primaryReference as hd.n_2
                    val info = activity.info
                    // The title resource follows the checked state, so it switches whenever the
                    // toggle flips.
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
                    val secondaryAction = secondaryReference as hd.n_2
                    val onPrimary = primaryAction as Function0<*>
                    // The toggle captures both the activity and checkedState. It is rebuilt when
                    // either one changes.
                    val toggleChanged = composer.h(activity) or composer.f(checkedState)
                    var toggle = composer.K()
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
            11 -> {
                val command = arg1 as String
                // params may be null and is passed to the bridge call as is.
                val params = arg2 as JSONObject?
                val bridgeViewModel = (target as BridgeWebActivity).getBridgeConfig()
                bridgeViewModel.viewModelScope.launch(block = CallBridgeMethod(bridgeViewModel, command, params, null) as suspend CoroutineScope.() -> Unit)
                return Unit
            }
            else -> {
                // Any other kind treats target as a function. It is rendered with flags built from
                // a constant.
                val composer = arg1 as app.state.Composer
                val changedFlags = app.state.ComposeHelper.y(1)
                E1_2.a(target as Function0<*>, composer, changedFlags)
                return Unit
            }
        }
    }
}
