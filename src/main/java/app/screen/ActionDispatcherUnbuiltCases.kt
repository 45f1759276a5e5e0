package app.screen

// Case of ActionDispatcher moved here unchanged: kind 9 (a ConstraintLayout constrain block that
// centres the web content and hides it while the page loads). Its only builder,
// app/ui4/ProgressIndicatorContent.java, does not compile (it names WebViewState.isActive/isPending
// and a constraint-layout helper that exist nowhere). Kept out of the build (see out-of-build.txt).

import kotlinx.serialization.json.okio.encodeToBufferedSink
import android.view.View
import app.connection.state.SocialMedia
import app.stacktrace.Logger2
import app.ui4.WebViewState
import app.pelrarix.model.CacheSnapshot
import com.ixsavo.widget.dialog.MessageDialog
import json.JsonHolder

class ActionDispatcherUnbuiltCases(val id: Int, var obj: Any?) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        val obj: Any? = this.obj
        when (this.id) {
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
            else -> throw IllegalArgumentException("Unknown kind: $id")
        }
    }
}
