/*
 * Routes a click to one of owner's callbacks by index: 0 decrease, 1 increase, 2 toggle, 3 reset
 * and any other index select, skipping a null callback.
 */
package app.playback.menu

import android.view.View

class ControlClickRouter(
    val owner: SeekBarController,
    val index: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (index) {
            0 -> owner.onDecrease?.invoke()
            1 -> owner.onIncrease?.invoke()
            2 -> owner.onToggle?.invoke()
            3 -> owner.onReset?.invoke()
            else -> owner.onSelect?.invoke()
        }
    }
}
