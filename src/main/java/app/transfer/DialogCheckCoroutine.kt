/*
 * Asks InviteScoreHelper to check the invite score for the held type, but only while neither
 * transfer dialog is attached to the fragment's child fragment manager.
 */
package app.transfer

import app.dialog.InviteScoreHelper
import app.model2.TypeHolder
import com.ixsavo.app.ui.fragment.file.FileTransferFragment
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.dialogCheckCoroutine(
    fragment: FileTransferFragment,
    state: TypeHolder,
) {
    val fm = fragment.childFragmentManager
    // These two tags are the ones TransferStateObserver shows its update and duplicate dialogs
    // under.
    val isDialogShowing = fm.findFragmentByTag("dialog_duplicate_file") != null || fm.findFragmentByTag(
        "dialog_update_remote_target"
    ) != null
    if (!isDialogShowing) {
        InviteScoreHelper.checkInviteScore(fragment.childFragmentManager, state.type)
    }
}
