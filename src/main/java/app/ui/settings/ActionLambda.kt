/*
 * Runs one of three actions, chosen by kind, when invoked with no arguments. Kind 0 sets the
 * fingerprint flag on a settings fragment and saves it. Kind 1 fires a dispatcher event. Any other
 * kind builds a diagnostic about a connection timeout and applies the pool's error policy.
 */
package app.ui.settings

import android.database.SQLException
import androidx.sqlite.throwSQLiteException
import com.ixsavo.app.ui.fragment.screen.toolbar.SafetySettingsFragment
import worker.AnalyticsKey
import worker.AnalyticsScreen
import app.allavio.SafetyEvent
import app.event.Events
import app.ui.dispatch2.ActionDispatcher
import app.worker.Analytics

/**
 * The type of target depends on kind: SafetySettingsFragment for 0, ActionDispatcher for 1, and
 * the pool type for anything else.
 */
class ActionLambda(
    private val kind: Int,
    private val target: Any,
    private val readerMode: Boolean,
) : () -> Unit {

    /**
     * Always builds kind 1, so target is the dispatcher.
     */
    constructor(readerMode: Boolean, dispatcher: ActionDispatcher) : this(1, dispatcher, readerMode)

    override fun invoke() {
        when (kind) {
            0 -> {
                val f = target as SafetySettingsFragment
                // Here readerMode serves as the new fingerprint-enabled value.
                f.deviceSafetyConfig.fingerprintEnabled = readerMode
                f.viewModel.save(f.deviceSafetyConfig)
                if (readerMode) {
                    AnalyticsScreen.`$AppViewScreen`
                    Analytics.tracker().put(AnalyticsKey.data_analysis_version, 1)
                }
                // This event is posted whether the fingerprint flag was turned on or off.
                Analytics.post(Events.DEFAULT, SafetyEvent.UpdateUnlockMode)
            }
            1 -> {
                if (readerMode) {
                    val event = target as ActionDispatcher
                    // Nothing is sent when readerMode is false or when events() returns null.
                    event.events()?.g(Unit)
                }
            }
            else -> {
                val pool = target as x3.g_2
                val mode = if (readerMode) "reader" else "writer"
                val message = buildString {
                    appendLine("Timed out attempting to acquire a $mode connection.")
                    appendLine()
                    appendLine("Writer pool:")
                    pool.e.d(this)
                    appendLine("Reader pool:")
                    pool.d.d(this)
                }
                // The exception is raised only to be caught at once, so the pool's policy decides
                // its fate. Any policy other than 1 or 2 discards it without a trace.
                try {
                    throwSQLiteException(5, message)
                } catch (e: SQLException) {
                    // 1: 重新抛出，2: 打印堆栈
                    val policy = pool.Y
                    if (policy == 1) {
                        throw e
                    }
                    if (policy == 2) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

}
