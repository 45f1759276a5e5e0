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
 * Cases of [ScreenLambda] that no code constructs, moved here unchanged out of its `when`: the bridge
 * page calls its bridge methods itself, the key list adapter of kind 9 is itself never constructed,
 * and the fallback kind is never built. The class keeps the kinds the app builds (0, 4, 5, 10).
 * Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class ScreenLambdaUnbuiltCases(
    val kind: Int,
    val target: Any?,
) : Function2<Any?, Any?, Any> {
    override fun invoke(arg1: Any?, arg2: Any?): Any {
        val empty = app.state.Composer.a
        when (kind) {
            9 -> {
                val key = arg1 as String
                val down = arg2 as Boolean
                val adapter = target as KeyListAdapter
                // The key name and pressed state go to the adapter's callback unchanged.
                adapter.onKeySelected.invoke(key, down)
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
