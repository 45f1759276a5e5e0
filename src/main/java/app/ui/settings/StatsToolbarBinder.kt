/*
 * One function class serving several toolbar callbacks, chosen by kind. Kind 0 writes the stream
 * delay into the latency row, and kind 1 shows or hides the mode row based on a mode string. Kinds
 * 2 to 5 are click handlers, and any other kind is one too; each runs one optional action held by
 * the controls.
 */
package app.ui.settings

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.ToolbarSettingsBinding
import app.ui.callbacks.ClickCallback
import app.ui.controls.ToolbarControls
import app.ui.rows.SettingRowBinding
import com.ixsavo.streamer.StatsInfo
import com.ixsavo.widget.view.RoundCornerConstraintLayout

class StatsToolbarBinder(
    @JvmField val binding: ToolbarControls,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(arg1: Any?): Any? {
        val binding = binding
        when (kind) {
            0 -> {
                val info = arg1 as StatsInfo
                // Negative delays show empty text, values below 1000 show the number, and larger
                // ones are capped. For example, 45.7 becomes 45 and shows as 45 ms with a thin
                // space, while 1500 shows as 999+ ms.
                val ms = info.defaultStreamStatsInfo.currentDelay.toInt()
                val tv = ((binding.views as ToolbarSettingsBinding).latencyRow as SettingRowBinding).valueView as AppCompatTextView
                tv.text = if (ms < 0) "" else if (ms < 1000) "$ms\u2006ms" else "999+\u2006ms"
                }
            1 -> {
                val mode = arg1 as String?
                val show = mode != "mode_mumu"
                val row: View = ((binding.views as ToolbarSettingsBinding).modeRow as SettingRowBinding).root as RoundCornerConstraintLayout
                row.visibility = if (show) View.VISIBLE else View.GONE
                }
            // Click branches ignore the view and do nothing when their action is null.
            2 -> {
                arg1 as View
                (binding.firstAction as ClickCallback?)?.invoke()
                }
            3 -> {
                arg1 as View
                (binding.secondAction as ToolbarAction?)?.invoke()
                }
            4 -> {
                arg1 as View
                (binding.thirdAction as ToolbarAction?)?.invoke()
                }
            // Kind 5 runs fifthAction, while every kind above 5 falls to the else branch and runs
            // fourthAction.
            5 -> {
                arg1 as View
                (binding.fifthAction as ToolbarAction?)?.invoke()
                }
            else -> {
                arg1 as View
                (binding.fourthAction as ClickCallback?)?.invoke()
                }}
        return Unit}
}
