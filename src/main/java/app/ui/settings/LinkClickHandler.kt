package app.ui.settings

import app.mapping.Link
import app.mapping.LinkListener
import app.mapping.TextLink

/**
 * Either kind passes a TextLink's url to `callback`; other link types are ignored.
 */
class LinkClickHandler(
    @JvmField val kind: Int,
    @JvmField val callback: (String) -> Unit
) : LinkListener {
    override fun onLinkClick(link: Link) {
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
