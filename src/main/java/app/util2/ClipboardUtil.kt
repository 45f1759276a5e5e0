/*
 * Copies plain text to the system clipboard and reads text from it, using one manager looked up
 * when the object first initializes.
 */
package app.util2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.stacktrace.Logger2 as Logger

object ClipboardUtil {

    /**
     * This is null if the lookup throws, for example before the application is set. Copying then
     * does nothing and reading returns null.
     */
    val clipboardManager: ClipboardManager? =
        try {
            ContextUtil.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        } catch (e: Exception) {
            Logger.e("ClipboardUtil", "get clipboardManager failed: ${e.message}")
            null
        }

    fun copyToClipboard(text: String) {
        try {
            val clip = ClipData.newPlainText("game_viewer_label", text)
            clipboardManager?.setPrimaryClip(clip)
        } catch (e: Exception) {
            Logger.e("ClipboardUtil", "copyToClipboard failed: ${e.message}")
        }
    }

    fun getClipboardText(): String? {
        // Only the first item is read, and its text is null when the clip holds no text.
        val clip = clipboardManager?.primaryClip?.getItemAt(0)
        return clip?.text?.toString()
    }
}
