package app.playback.menu

import android.view.View

/**
 * index 0, 1 and 2 run owner's onToggle, onMainClick and onSubClick, and any other index reports
 * the current checked state to onCheckedChange; a null slot is skipped.
 */
class ActionClickRouter(
    val owner: SwitchMenuItem,
    val index: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (index) {
            0 -> owner.onToggle?.invoke()
            1 -> owner.onMainClick?.invoke()
            2 -> owner.onSubClick?.invoke()
            else -> owner.onCheckedChange?.invoke(owner.checked)
        }
    }
}
