package app.home.callbacks

import android.text.Editable
import K6.j
import U6.l_2

/**
 * The cases of HomeAssistanceTextWatcher that the served library holds itself (its own text
 * watcher forwarding to an l_2 target); no app code constructs them. Moved here unchanged.
 */
class HomeAssistanceTextWatcherLibraryCases(
    val mode: Int,
    val target: Any,
) : j() {

    override fun afterTextChanged(s: Editable?): Unit {
        when (mode) {
            else -> {
                (target as l_2).b().a()
                return
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int): Unit {
        when (mode) {
            // Only mode 2 acts before a change. Modes 0 and 1 react only after the text has
            // changed.
            2 -> {
                (target as l_2).b().b()
                return
            }
            else -> return
        }
    }
}
