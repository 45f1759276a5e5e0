package app.transfer

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.font.ActivityHolder

/**
 * activity is untyped and cast per index: index 0 expects ActivityHolder; a wrong type throws
 * ClassCastException (the other index is in SettingsDialogClickListenerUnbuiltCases).
 */
class SettingsDialogClickListener(val index: Int, val activity: Any) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (index) {
            0 -> {
                val context = (activity as ActivityHolder).activity
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                // Builds a "package:<name>" URI so the system opens this app's own details page.
                intent.data = Uri.fromParts(
                    "package",
                    context.packageName,
                    null
                )
                context.startActivity(intent)
                dialog.dismiss()
            }
        }
    }
}
