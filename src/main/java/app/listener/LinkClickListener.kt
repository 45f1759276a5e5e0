package app.listener

import android.view.View

/**
 * Told when a link shown in [view] is clicked, with the link's [url]; the receiver opens it.
 */
interface LinkClickListener {
    fun onLinkClick(view: View, url: String)
}
