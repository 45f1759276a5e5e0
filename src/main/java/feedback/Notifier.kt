package feedback

import app.mapping.ComponentContainer

/**
 * Reports a failed attachment upload to the page's error callback [function] (the picker's
 * on_error, absent when the page gave none). The page receives (code, message, total, last):
 * the same argument order as the empty-pick report in [CommandRunnable].
 */
class Notifier(
    private val host: ComponentContainer,
    private val function: String?
) {
    fun notifyProgress(code: Int, message: String, total: Int, last: Boolean, type: String) {
        val callback = function ?: return
        FBDebugUtils.debugPrint("Upload failed: code=$code, type=$type, message=$message")
        ComponentContainer.executeWithArgs(host, callback, arrayOf(code, message, total, if (last) 1 else 0))
    }
}
