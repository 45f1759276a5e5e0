/*
 * Stops WolWatcher when dismiss fires and restarts it on the next showMessage, but only if it had
 * been running.
 */
package app.wol

import app.stacktrace.Logger2 as Logger
import app.messages.Listener
import com.tencent.mars.xlog.Log

class WolAccountListener : Listener {
    /**
     * This is set only when dismiss actually unregistered the watcher. A second dismiss while it
     * is stopped resets it to false.
     */
    private var needResume = false
    override fun dismiss() {
        // Both methods lock on WolWatcher, so the registered check and the change that follows
        // happen as one step.
        synchronized(WolWatcher) {
            if (WolWatcher.registered) {
                Log.i("[${Logger.processTag}][WolWatcher]", "onAccountLogout: stop")
                WolWatcher.unregister()
                needResume = true
            } else {
                needResume = false
            }
        }
    }

    override fun showMessage(userId: String) {
        synchronized(WolWatcher) {
            if (needResume) {
                Log.i("[${Logger.processTag}][WolWatcher]", "onAccountLogin: restart")
                WolWatcher.register()
                needResume = false
            }
        }
    }
}
