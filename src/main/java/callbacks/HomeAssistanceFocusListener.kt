package callbacks

import android.view.View
import app.events2.FileTransferEvent

/**
 * Focus listener of the two assistance fields. Mode 1 is the connect-ID field and mode 0 the
 * verification-code field; gaining focus reports a remote-assistance click on that input.
 */
class HomeAssistanceFocusListener(val mode: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) return
        val itemName = if (mode == 1) "input_connect_id" else "input_connect_code"
        FileTransferEvent(20, "input", itemName).send()
    }
}
