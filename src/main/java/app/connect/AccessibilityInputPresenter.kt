package app.connect

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.lifecycleScope
import app.stacktrace.Logger2 as AppLog
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Keeps the app's accessibility service bound while the session page is shown, so that system
 * keys (Win, Esc, Tab ...) captured by the service reach the remote PC. The service can be turned
 * on while the page is in the background, so binding is tried again on every resume
 * (BindAccessibilityServiceAction skips it when already bound or when the service is off), and the
 * connection is released while the page is paused.
 */
class AccessibilityInputPresenter(@JvmField val activity: androidx.appcompat.app.AppCompatActivity) {

    /** True between onServiceConnected and onServiceDisconnected. */
    @JvmField
    var connected = false

    private var bound = false

    @JvmField
    val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Log.i("[${AppLog.tag}][AccessibilityInputPresenter]", "service connected $name")
            connected = true
            bound = true
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            Log.i("[${AppLog.tag}][AccessibilityInputPresenter]", "service disconnected $name")
            connected = false
        }
    }

    /** Binds the service now, when it is enabled and not bound yet. */
    fun start() {
        bind()
    }

    /** The page came back to the foreground: binds again (the service may have been turned on meanwhile). */
    fun resume() {
        bind()
    }

    /** The page left the foreground: the service connection is released until [resume]. */
    fun pause() {
        unbind()
    }

    /** The page is closing: the service connection is released. */
    fun stop() {
        unbind()
    }

    private fun unbind() {
        if (bound || connected) {
            runCatching { (activity as Context).unbindService(connection) }
        }
        bound = false
        connected = false
    }

    private fun bind() {
        bound = true
        @Suppress("UNCHECKED_CAST")
        activity.lifecycleScope.launch(block = BindAccessibilityServiceAction(this, null) as suspend CoroutineScope.() -> Unit)
    }
}
