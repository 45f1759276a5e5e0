/*
 * Shows a loading dialog's root only after its configured delay, and only if the calling scope is
 * still active.
 */
package app.ui.dialog

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import com.ixsavo.widget.dialog.LoadingDialog

class ShowLoadingDelayed(private val dialog: LoadingDialog) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Cancelling the scope during this delay throws instead of returning, so the view stays
        // hidden.
        delay(dialog.showDelay)
        if (scope.isActive) dialog.binding.root.visibility = View.VISIBLE
    }
}
