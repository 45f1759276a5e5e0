package app.ui3

import Bd.w_2
import android.widget.EditText
import app.analytics.Analytics
import flow.ActionRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
/** Obtains a watcher for [editText], then waits with a cleanup action that gets this scope, the view and the watcher. */
internal suspend fun w_2.collectEditTextChanges(editText: EditText) {
    // The result must be an EditTextChangeWatcher, or the cast throws ClassCastException.
    val watcher = withContext(Dispatchers.Main, AttachEditTextWatcher(editText, this, null) as suspend CoroutineScope.() -> Any?) as EditTextChangeWatcher
    Analytics.awaitClose(this, ActionRunner(this, editText, watcher, 26))
}
