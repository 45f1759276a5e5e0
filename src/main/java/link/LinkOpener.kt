package link

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens an outside link of a popup's button (the community popup's invite link): [appLink] in the
 * app named by [packageName] when that app is installed, else [webLink] in whatever handles it.
 * Nothing happens when neither can be opened.
 */
object LinkOpener {
    fun open(appLink: String, packageName: String, webLink: String, context: Context) {
        val pm = context.packageManager
        val appIntent = if (appLink.isNotBlank() && packageName.isNotBlank()) {
            Intent(Intent.ACTION_VIEW, Uri.parse(appLink)).setPackage(packageName)
        } else {
            null
        }
        val intent = if (appIntent != null && appIntent.resolveActivity(pm) != null) {
            appIntent
        } else if (webLink.isNotBlank()) {
            Intent(Intent.ACTION_VIEW, Uri.parse(webLink))
        } else {
            null
        }
        if (intent != null && intent.resolveActivity(pm) != null) {
            context.startActivity(intent)
        }
    }
}
