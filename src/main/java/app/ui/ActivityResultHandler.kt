/*
 * Registers an activity-result contract from composition and keeps its launcher. rememberCallback
 * first hands the shared ActionResult to the caller's callback, then registers a remembered
 * handler reference.
 */
package app.ui

import Z2.S_2
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class ActivityResultHandler {
    val registry: ActivityResultContract<*, *> = S_2(2)
    /**
     * Assigned only inside rememberCallback, so reading it before that composes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var launcher: ManagedActivityResultLauncher<*, *>
    val scope: ActionResult = ActionResult()

    @Composable
    fun rememberCallback(
        callBack: (ActionResult) -> Unit
    ) {
        callBack(scope)

        // Keyed on this instance so recomposition reuses one handler reference.
        val onResult = remember(this) {
            this::handleCallBack
        }
        // Registers the contract and keeps the launcher for later use.
        launcher = rememberLauncherForActivityResult(registry, onResult)
    }

    private fun handleCallBack(result: Any?) {
    }
}
