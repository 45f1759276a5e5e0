package routing

import android.content.ContextWrapper
import android.net.Uri

/** One path of the app scheme's deep links; true when it opened something for [uri]. */
interface DeeplinkHandler {
    fun handle(ctx: ContextWrapper, uri: Uri): Boolean
}
