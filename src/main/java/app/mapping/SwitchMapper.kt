package app.mapping

import android.view.View
import app.config.ConfigHolder
import app.home.callbacks.ObnoDexTab
import androidx.sqlite.SQLiteConnection as DbConnection

// One function object per [kind]; each kind performs a different mapping.
class SwitchMapper(val kind: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?): Any? {
        // Dispatches on kind; a kind with no branch here throws (see SwitchMapperUnbuiltCases).
        return when (kind) {
            11 -> {
                val connection = it as DbConnection
                val statement = connection.prepare("DELETE from custom_shortcut_key")
                try {
                    // One step runs the delete and removes every row of the table.
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            22 -> {
                it as View
                // The View is only cast; the tab switch goes through DEFAULT_CONFIG.
                ConfigHolder.DEFAULT_CONFIG.post(ObnoDexTab.Discovery)
                Unit
            }

            else -> throw IllegalArgumentException("Unknown kind: " + kind)
        }
    }
}
