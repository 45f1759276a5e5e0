/*
 * Forwards key strings to the remote screen as RomMessageHandler messages dispatched through the
 * view model's remoteControl, one message per key in list order.
 */
package app.allavio

import app.device2.ScreenViewModel
import app.action.RomMessageHandler
import app.view.AbstractViewPresenter
import com.ixsavo.app.ui.view.GestureContainer
import app.gesture.GestureHelper

class StreamKeySender(
    container: GestureContainer,
    val activityViewModel: ScreenViewModel,
    val gestureHelper: GestureHelper,
    variant: Int,
) : AbstractViewPresenter() {

     fun sendStreamKeys(keys: ArrayList<String>) {
        keys.forEach {
            // A null screen id falls back to 0, and an empty list sends nothing.
            activityViewModel.remoteControl.dispatch(RomMessageHandler(activityViewModel.getMumuScreenId() ?: 0, 0, it))
        }

    }
}
