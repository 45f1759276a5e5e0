/*
 * Sends a row click to SettingsItemState according to callbackIndex. Indexes 0 and 1 call the
 * click actions, 2 handles the checked row, and any other index toggles expanded.
 */
package app.playback.menu

import android.view.View

/**
 * Click listener for a settings row.
 */
internal class SwitchClickListener(
    val holder: SettingsItemState,
    val callbackIndex: Int,
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (callbackIndex) {
            0 -> holder.onPrimaryClick?.invoke()
            1 -> holder.onSecondaryClick?.invoke()
            2 -> {
                val s = holder
                // Unchecking clears the flag, reports false and redraws. Checking only reports
                // true, so checkedValue stays false unless something else sets it.
                if (s.checkedValue) {
                    s.checkedValue = false
                    s.onCheckedListener?.invoke(false)
                    s.render()
                } else {
                    s.onCheckedListener?.invoke(true)
                }
            }
            else -> {
                val s = holder
                s.expanded = !s.expanded
                s.onExpandListener?.invoke(s.expanded)
                // render runs after the listener, so the toggle row's selection shows the new
                // expanded value.
                s.render()
            }
        }
    }
}
