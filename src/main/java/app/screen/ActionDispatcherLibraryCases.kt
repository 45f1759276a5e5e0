package app.screen

// Library-internal cases of ActionDispatcher moved here unchanged: kinds 4, 5, 6 (the served Compose
// ui's layout-coordinate and pointer-filter internals), 8 and the default branch (the served Room
// builder's "Unable to open database" error); no app code constructs these kinds. Kept out of the
// build (see out-of-build.txt).

import kotlinx.serialization.json.okio.encodeToBufferedSink
import android.view.View
import app.connection.state.SocialMedia
import app.stacktrace.Logger2
import app.ui4.WebViewState
import app.pelrarix.model.CacheSnapshot
import com.ixsavo.widget.dialog.MessageDialog
import json.JsonHolder

class ActionDispatcherLibraryCases(val id: Int, var obj: Any?) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        val obj: Any? = this.obj
        when (this.id) {
            4 -> {
                val flag = value as Boolean
                val filter = obj as l1.x_2?
                if (filter != null) {
                    filter.d = flag
                }
                return Unit
            }
            5 -> {
                val coordinates = value as p1.x_2?
                val result = (obj as app.pipeline.T_2).d()
                if (result != null) {
                    result.c = coordinates
                }
                return Unit
            }
            6 -> {
                val matrix = (value as Z0.A_2).a
                val coordinates = obj as p1.x_2
                if (coordinates.K())
                    p1.i0_2.i(coordinates).s(coordinates, matrix)
                return Unit
            }
            8 -> {
                value as Throwable?
                (obj as be.o_2).c()
                return Unit
            }
            else -> {
                value as Throwable
                // The cause is kept so the original failure stays in the trace. obj must be the
                // database name string.
                throw java.lang.IllegalStateException("Unable to open database '" + obj as String + "'. Was a proper path / name used in Room's database builder?", value)
            }
        }
    }
}
