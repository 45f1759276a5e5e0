/*
 * Reacts to one failed or status event from the remote screen with a message, a dialog or a
 * follow-up action. The when tests the fileCount codes -5, -7 and -9 first and only then the
 * event's type, so those codes take their branch whatever the subtype. For example, a
 * ScreenEventStatus with fileCount -7 resets the private screen type and shows the tips dialog,
 * and never reaches the status check. Anything unmatched goes to showRemoteError.
 */
package app.screen

import app.action.PassThroughMessageHandler
import app.action.AbstractFileInfoHandler as ScreenEvent
import app.action.ScreenEventRetry
import app.action.ScreenEventStatus
import app.allavio.MessageType as AllaVioEvent
import app.config.ConfigHolder
import app.protocol.PictureStructure
import app.toast.ToastLocation
import app.toast.ToastSize
import app.toast.ToastType
import app.toast.showFailedPopup
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.widget.dialog.MessageConfirmDialog
import com.ixsavo.widget.dialog.MessageDialog
import app.util2.resString
class ScreenErrorHandler(private val result: ScreenEvent, private val activity: ScreenActivity) {

    suspend operator fun invoke() {
        when {
            // The PC could not unlock itself: the unlock hint reports the failure.
            result.fileCount == -5 -> ConfigHolder.DEFAULT_CONFIG.post(
                AllaVioEvent.FINGERPRINT_FAILED
            )

            result.fileCount == -7 -> {
                activity.viewModel.setPrivateScreenType(PictureStructure.PS_NOT_SET)
                val dialog = MessageConfirmDialog()
                dialog.setContent(resString(R.string.remote_screen_tips))
                dialog.showWithManager(activity.supportFragmentManager)
            }

            result.fileCount == -9 -> activity.showFailedPopup(
                resString(R.string.remote_screen_retry_later))

            result is ScreenEventRetry -> activity.showRemoteError(result)

            result is ScreenEventStatus -> {
                // For status events fileSize carries a screen id, compared with the one currently
                // shown; events for other screens, and codes other than -2 and -3, are ignored.
                val screenId = result.fileSize
                val activeScreenId = activity.viewModel.getCurrentScreenId()
                // Only react to events of the screen currently shown
                if (activeScreenId == screenId) {
                    when (result.fileCount) {
                        -2 -> {
                            activity.showFailedPopup(activity.getString(R.string.remote_screen_emulator_engine_not_run), withType = ToastType.TEXT_TOAST)
                            activity.navigateToEmulatorList()
                            // After navigating to the emulator list, the same event is re-posted
                            // on ConfigHolder.DEFAULT_CONFIG.
                            ConfigHolder.DEFAULT_CONFIG.post(result)
                        }

                        -3 -> {
                            // The dialog is shown only when the flag is exactly false; true or
                            // null returns without one.
                            if (activity.viewModel.privateScreenEnabled.value != false) {
                                return
                            }

                            MessageDialog.show(activity.supportFragmentManager, ScreenActivityHandler(activity, 20))
                        }
                    }
                }
            }

            result is PassThroughMessageHandler -> {
                // Code -1 gets a large centred network popup; other codes of this type fall back
                // to showRemoteError.
                if (result.fileCount == -1) {
                    activity.showFailedPopup(activity.getString(R.string.remote_screen_network_not_available), withGravity = ToastLocation.CENTER, popupSize = ToastSize.LARGE)
                } else {
                    activity.showRemoteError(result)
                }
            }

            else -> activity.showRemoteError(result)
        }
    }
}
