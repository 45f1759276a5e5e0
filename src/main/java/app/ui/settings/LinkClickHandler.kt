/*
 * Passes the URL of a clicked text link to a callback. Links that are not URL annotations are
 * ignored, and both values of kind take the same path.
 */
package app.ui.settings

import androidx.compose.ui.text.LinkAnnotation as Link
import androidx.compose.ui.text.LinkInteractionListener as LinkListener
import androidx.compose.ui.text.LinkAnnotation.Url as TextLink

class LinkClickHandler(
    @JvmField val kind: Int,
    @JvmField val callback: (String) -> Unit
) : LinkListener {
    override fun onClick(link: Link) {
        when (kind) {
            0 -> {
                (link as? TextLink)?.let { callback(it.url) }
            }
            else -> {
                (link as? TextLink)?.let { callback(it.url) }
            }
        }
    }
}
