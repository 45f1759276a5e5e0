package callbacks

import android.view.View
import app.events2.FileTransferEvent
import com.ixsavo.app.ui.fragment.home.HomeAssistanceFragment

/**
 * The two actions of the assistance panel. Mode 0 is the start button's area: it starts remote
 * control when the ID and code allow connecting (the button is shown disabled otherwise). Mode 1
 * opens the recent-connections sheet by setting remoteActive; the fragment's observer shows it.
 */
class HomeAssistanceActionListener(
    val fragment: HomeAssistanceFragment,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = fragment.viewModel
        if (mode == 0) {
            if (viewModel.canConnectState.value != true || viewModel.loadingState.value == true) return
            FileTransferEvent(20, "button", "start_remote_control").send()
            viewModel.startRemoteControl(false)
        } else {
            FileTransferEvent(20, "button", "recent_connections").send()
            viewModel.remoteActive.value = true
        }
    }
}
