package app.home.callbacks

import android.text.Editable
import com.ixsavo.app.ui.fragment.home.HomeAssistanceFragment
import K6.j
import U6.l_2

/**
 * Mode 0 writes connectId and mode 1 writes connectCode, and both recheck whether connecting is
 * allowed. Other modes forward to an l_2 target.
 */
class HomeAssistanceTextWatcher(
    val mode: Int,
    val target: Any,
) : j() {

    override fun afterTextChanged(s: Editable?): Unit {
        when (mode) {
            0 -> {
                (target as HomeAssistanceFragment).viewModel.apply {
                    connectId.value = s.toString()
                    updateCanConnect()
                }
                return
            }
            1 -> {
                (target as HomeAssistanceFragment).viewModel.apply {
                    connectCode.value = s.toString()
                    updateCanConnect()
                }
                return
            }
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
