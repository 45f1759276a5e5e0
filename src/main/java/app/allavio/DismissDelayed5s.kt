/*
 * Coroutine body that waits five seconds and then dismisses the popup; cancelling the launching
 * job skips the dismiss.
 */
package app.allavio

import app.toolbar.ToastPopup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DismissDelayed5s(
    private val mView: ToastPopup,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(5000L)
        mView.dismiss()
    }
}
