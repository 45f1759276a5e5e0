package app.screen

import kotlinx.serialization.json.okio.encodeToBufferedSink
import android.view.View
import app.connection.state.SocialMedia
import app.stacktrace.Logger2
import app.ui4.WebViewState
import app.pelrarix.model.CacheSnapshot
import com.ixsavo.widget.dialog.MessageDialog
import json.JsonHolder

class ActionDispatcher(val id: Int, var obj: Any?) : (Any?) -> Any? {
    /**
     * The no-argument form is case 4 with no filter, so the boolean is accepted and dropped.
     */
    constructor() : this(4, null)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // Read once so each branch works on a single value of the mutable obj.
        val obj: Any? = this.obj
        when (this.id) {
            0 -> {
                val i = (value as Number).toInt()
                // An index outside the list throws; otherwise the result is always 2.
                val socialMedia = (obj as List<SocialMedia>)[i]
                return 2
            }
            1 -> {
                (obj as View).performHapticFeedback(25)
                return Unit
            }
            2 -> {
                val i = (value as Number).toInt()
                val item = (obj as Array<*>)[i]
                return null
            }
            3 -> {
                val sink = value as pe.i
                val snapshot = obj as CacheSnapshot
                try {
                    // Failures in writing or flushing are logged with the snapshot's class name
                    // and not rethrown, so the caller gets Unit either way.
                    JsonHolder.json.encodeToBufferedSink(CacheSnapshot.Companion.serializer(), snapshot, sink)
                    sink.flush()
                } catch (e: Exception) {
                    Logger2.d("JsonIO", app.reflect.I_2.a(snapshot.javaClass).b() ?: "", e)
                }
                return Unit
            }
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
            7 -> {
                value as Throwable?
                (obj as MessageDialog).dismissDialog()
                return Unit
            }
            8 -> {
                value as Throwable?
                (obj as be.o_2).c()
                return Unit
            }
            9 -> {
                val scope = value as U1.d_2
                scope.b(U1.m_2("parent"))
                scope.a(U1.m_2("parent"))
                val state = obj as WebViewState
                val visibility = if (!state.isActive() && !state.isPending()) {
                    U1.s_2.b
                } else {
                    U1.s_2.c
                }
                // Sets the observable visibility property through its delegate and notifies the change.
                val property = U1.d_2.k[2]
                val delegate = scope.j
                val oldValue = delegate.e
                delegate.e = visibility
                delegate.A(property, oldValue, visibility)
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
