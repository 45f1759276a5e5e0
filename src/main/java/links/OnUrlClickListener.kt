package links

import android.view.View

/** Told when a link in a text view is tapped, with the link's URL. */
fun interface OnUrlClickListener {
    fun onUrlClick(view: View, url: String)
}
