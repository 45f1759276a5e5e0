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
 * Library-internal cases of [ScreenLambda], moved here unchanged out of its `when`: they are the
 * internal lambdas of Compose foundation and ui (pointer input launching, alignment of a size, a
 * restart block), which the served jars hold themselves, and no app code constructs these kinds (app
 * constructs 0, 5, 7, 9, 10). Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class ScreenLambdaLibraryCases(
    val kind: Int,
    val target: Any?,
) : Function2<Any?, Any?, Any> {
    override fun invoke(arg1: Any?, arg2: Any?): Any {
        when (kind) {
            1 -> {
                val x = arg1 as Float
                val y = arg2 as Float
                val node = target as e0.M0_2
                // The pointer coordinates are passed on unchanged. This branch always returns
                // true.
                node.y0().launch(block = e0.K0_2(node, x, y, null) as suspend CoroutineScope.() -> Unit)
                return true
            }
            2 -> {
                val size = arg1 as O1.l_2
                val direction = arg2 as O1.m_2
                // Only the low 32 bits of size.a are used. For example, 0x00000064_000000C8 gives
                // a height of 200.
                val height = (size.a and 0xffffffffL).toInt()
                // Shifting 0 by 32 is still 0, so the upper half is always 0. The lower half holds
                // the low 32 bits of a(0, height).
                val packed = ((target as S0.g_2).a(0, height).toLong() and 0xffffffffL) or (0L shl 32)
                return O1.j(packed)
            }
            3 -> {
                val size = arg1 as O1.l_2
                val direction = arg2 as O1.m_2
                val packed = (target as S0.d_2).a(0L, size.a, direction)
                return O1.j(packed)
            }
            8 -> {
                val composer = arg1 as app.state.Composer
                val changedFlags = app.state.ComposeHelper.y(1)
                (target as r0.z0_2).a(changedFlags, composer)
                return Unit
            }
            6 -> {
                val composer = arg1 as app.state.Composer
                // The changed flags are built from a constant here, and arg2 is not read.
                val changedFlags = app.state.ComposeHelper.y(1)
                app.pipeline.P_2.h(target as C0.r0_2, composer, changedFlags)
                return Unit
            }
            7 -> {
                val change = arg1 as l1.r_2
                val offset = (arg2 as Y0.b_2).a
                (target as r0.f0_2).e(offset)
                return Unit
            }
            else -> throw IllegalArgumentException("Unknown kind: " + kind)
        }
    }

}
