package scan

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.ixsavo.scan.ui.ScanCodeActivity

/**
 * The buttons of the scanner's camera permission dialog. The negative button closes the scanner.
 * The positive one asks again (kind 0, after a denial) or opens the app's system settings (kind 1,
 * after a permanent denial); returning to the scanner checks the permission again.
 */
class PermissionDialogAction(private val activity: ScanCodeActivity, private val kind: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Cleared so the next check may show a dialog or send a request again.
        activity.alertDialog = null
        if (which != DialogInterface.BUTTON_POSITIVE) {
            activity.finish()
            return
        }
        when (kind) {
            0 -> activity.checkCameraPermission()
            else -> activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)),
            )
        }
    }
}
