/*
 * Picks one of several small actions by id, each applying the held obj and the value passed to
 * invoke, so that one class can serve as different one-argument callbacks. The id is fixed, but
 * obj can be changed after construction. invoke reads obj once into a local, so each case works on
 * a single snapshot of it. Every case casts obj and value to the type it expects, so a mismatched
 * pairing throws ClassCastException.
 */
package app.screen

import kotlinx.serialization.json.okio.encodeToBufferedSink
import android.view.HapticFeedbackConstants
import android.view.View
import app.connection.state.SocialMedia
import app.stacktrace.Logger2
import app.ui4.WebViewState
import app.pelrarix.model.CacheSnapshot
import com.ixsavo.widget.dialog.MessageDialog
import json.JsonHolder

class ActionDispatcher(val id: Int, var obj: Any?) : (Any?) -> Any? {
    /**
     * The no-argument form selects case 4, whose invoke returns Unit without touching obj or
     * value.
     */
    constructor() : this(4, null)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        val obj: Any? = this.obj
        // Ids 5, 6 and any other unlisted id fall to the else branch and throw
        // IllegalArgumentException.
        when (this.id) {
            0 -> {
                // value must be a Number, and toInt truncates it, so 2.9 becomes index 2; an index
                // outside the list throws.
                val i = (value as Number).toInt()
                val socialMedia = (obj as List<SocialMedia>)[i]
                return 2
            }
            1 -> {
                (obj as View).performHapticFeedback(HapticFeedbackConstants.DRAG_START)
                return Unit
            }
            2 -> {
                val i = (value as Number).toInt()
                val item = (obj as Array<*>)[i]
                return null
            }
            3 -> {
                val sink = value as okio.BufferedSink
                val snapshot = obj as CacheSnapshot
                // Encoding and flush share one try, so a failed encode skips the flush. Any
                // Exception goes to Logger2.d with the JsonIO tag and the snapshot's simple class
                // name (empty if it has none), is not rethrown, and Unit is returned either way.
                try {
                    JsonHolder.json.encodeToBufferedSink(CacheSnapshot.Companion.serializer(), snapshot, sink)
                    sink.flush()
                } catch (e: Exception) {
                    Logger2.d("JsonIO", snapshot::class.simpleName ?: "", e)
                }
                return Unit
            }
            4 -> return Unit
            7 -> {
                // Only checks that value is a Throwable or null; any other value throws
                // ClassCastException before the dialog is dismissed.
                value as Throwable?
                (obj as MessageDialog).dismissDialog()
                return Unit
            }
            else -> throw IllegalArgumentException("Unknown kind: $id")
        }
    }
}
