/*
 * Routes a click to one of the SwitchMenuItem callbacks, chosen by tag. A null callback makes the
 * click do nothing.
 */
package app.playback.menu

import android.view.View

/**
 * Click listener for menu items.
 */
internal class MenuItemClickListener(
    val holder: SwitchMenuItem,
    val tag: Int,
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (tag) {
            0 -> holder.onMainClick?.invoke()
            1 -> holder.onSubClick?.invoke()
            else -> {
                // Any tag other than 0 or 1 lands here.
                holder.onToggle?.invoke()
            }
        }
    }
}
