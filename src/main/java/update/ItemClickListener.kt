package update

import android.content.Intent
import android.net.Uri
import android.view.View
import app.model2.UpgradeInfo
import app.task2.CaseRunner
import com.ixsavo.upgrade.ui.dialog.VersionUpgradeDialog

/**
 * The two buttons of the forced-upgrade dialog, told apart by [index]: 0 (continue) opens the
 * download address of the upgrade reply, or the app's store page when the reply has none; 1
 * (reject) closes the dialog and the app, which can't be used without the upgrade.
 */
class ItemClickListener(private val dialog: VersionUpgradeDialog, private val index: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val activity = dialog.requireActivity()
        when (index) {
            0 -> {
                val info = CaseRunner(24, dialog).invoke() as UpgradeInfo
                val target = info.downloadUrl.ifBlank { "market://details?id=${activity.packageName}" }
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(target)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                }
            }

            1 -> {
                dialog.dismissSafely()
                activity.finishAffinity()
            }

            else -> throw IllegalArgumentException("Unknown ItemClickListener index $index")
        }
    }
}
