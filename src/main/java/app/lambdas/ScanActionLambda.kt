package app.lambdas

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import app.settings.ui.scanLoginHandler
import com.ixsavo.account.ui.activity.ScanLoginActivity
import kotlinx.coroutines.launch

/**
 * A click action of a scan screen; [kind] selects it.
 * Kind 22: the scan-login screen's main button. It sends the confirm request, or, once
 * [state] (the "scan again" flag) is set, leaves for the scan screen.
 */
class ScanActionLambda(val kind: Int, val target: Any?, val state: Any?) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            22 -> {
                val activity = target as ScanLoginActivity
                @Suppress("UNCHECKED_CAST")
                val scanDoneFlag = state as MutableState<Boolean>
                activity.lifecycleScope.launch { activity.scanLoginHandler(this, scanDoneFlag) }
            }
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }
}
