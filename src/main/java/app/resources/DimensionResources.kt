package app.resources

import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log

/** Bottom dialogs that draw behind the system bars record themselves here when their dialog is made. */
object DimensionResources {
    /** Writes the dialog's tag to the app log as it is created. */
    fun trackDialog(tag: String) {
        Log.i("[" + Logger2.prefix + "][BaseBottomDialog]", "create dialog $tag")
    }
}
