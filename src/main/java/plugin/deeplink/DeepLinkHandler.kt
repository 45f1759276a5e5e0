package plugin.deeplink

import android.content.ContextWrapper

/** Opens an app link (https, or the app scheme's "external"/"internal" routes); false when it is not handled. */
interface DeepLinkHandler {
    fun handleLink(context: ContextWrapper, link: String): Boolean
}
