package app.device.detail

import app.dialog.InviteScoreHelper
import app.model2.TypeHolder
import com.ixsavo.app.ui.fragment.device.MyDeviceDetailFragment

/** Shows the rating dialog for [dialogParams] in the child fragment manager. */
internal suspend fun MyDeviceDetailFragment.showDialogCoroutine(dialogParams: TypeHolder) {
    // Using childFragmentManager ties the dialog to this fragment rather than its activity.
    InviteScoreHelper.checkInviteScore(childFragmentManager, dialogParams.type)
}
