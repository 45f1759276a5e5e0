/*
 * Logs every BootState it receives under the header presenter's tag, then calls setLoading(false)
 * on the presenter whichever branch the state takes.
 */
package app.allavio

import app.stacktrace.Logger2
import cloud.welrolor.ActiveBootState
import cloud.welrolor.BootState
import com.tencent.mars.xlog.Log

class BootStateLogger(val presenter: ObnoDexBootPage) : suspend (BootState) -> Unit {
    override suspend fun invoke(data: BootState) {
        val tag = "ObnoDexDeviceDesktopHeaderPresenter"
        val message = "boot state $data"
        Log.i("[${Logger2.prefix}][$tag]", message)

        val isRunning = data is ActiveBootState
        if (isRunning) {
            presenter.setLoading(false)
        }
        else {
            presenter.setLoading(false)
        }
    }
}
