package app.home.callbacks

import android.text.Editable
import com.ixsavo.app.ui.fragment.home.HomeAssistanceFragment
import com.google.android.material.internal.TextWatcherAdapter

/**
 * Mode 0 writes connectId and mode 1 writes connectCode, and both recheck whether connecting is
 * allowed. (The library's own modes are in HomeAssistanceTextWatcherLibraryCases.)
 */
class HomeAssistanceTextWatcher(
    val mode: Int,
    val target: Any,
) : TextWatcherAdapter() {

    override fun afterTextChanged(s: Editable): Unit {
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
        }
    }
}
