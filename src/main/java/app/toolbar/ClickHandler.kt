/*
 * Click listener for a RemoteAuthenticateView: mode 0 runs its onClickAction callback and any
 * other mode runs onClickCancel. When the chosen callback is null, the click does nothing.
 */
package app.toolbar

import android.view.View
import com.ixsavo.app.ui.view.RemoteAuthenticateView

class ClickHandler(private val authenticateView: RemoteAuthenticateView, private val mode: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (mode) {
            0 -> {
                authenticateView.onClickAction?.invoke()
                return
            }
            else -> {
                authenticateView.onClickCancel?.invoke()
                return
            }
        }
    }
}
