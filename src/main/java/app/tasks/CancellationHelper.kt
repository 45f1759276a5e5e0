/*
 * Checks an optional CancellationSignal before work runs. A missing signal is logged and counts as
 * not canceled, so runIfNotCanceled still invokes its callback; only a signal that is already
 * canceled skips it.
 */
package app.tasks

import android.os.CancellationSignal
import android.util.Log

object CancellationHelper {
    fun isCanceled(cancellationSignal: CancellationSignal?): Boolean {
        if (cancellationSignal != null) {
            if (cancellationSignal.isCanceled) {
                Log.i("PlayServicesImpl", "the flow has been canceled")
                return true
            }
        } else {
            Log.i("PlayServicesImpl", "No cancellationSignal found")
        }
        return false
    }

    fun runIfNotCanceled(cancellationSignal: CancellationSignal?, callback: () -> Unit) {
        if (!isCanceled(cancellationSignal)) {
            callback()
        }
    }
}
