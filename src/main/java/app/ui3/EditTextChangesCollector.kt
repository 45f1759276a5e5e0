package app.ui3

import Bd.w_2
import android.widget.EditText
import app.analytics.Analytics
import app.flow.ActionRunner
import com.google.android.gms.internal.measurement.E1_2

/** Obtains a watcher for [editText], then waits with a cleanup action that gets this scope, the view and the watcher. */
internal suspend fun w_2.collectEditTextChanges(editText: EditText) {
    // The result must be an EditTextChangeWatcher, or the cast throws ClassCastException.
    val watcher = E1_2.P(AttachEditTextWatcher(editText, this, null)) as EditTextChangeWatcher
    Analytics.awaitClose(this, ActionRunner(this, editText, watcher, 26))
}
