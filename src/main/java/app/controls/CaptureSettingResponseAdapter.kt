package app.controls

import app.state.ComposeHelper
import app.state.Composer

/**
 * The restart block of SettingRow: recomposes the row with the arguments it was last given (the
 * low bit of [changed] forced on, as every restart block of the compiled form does).
 */
class CaptureSettingResponseAdapter(
    private val titleRes: Int,
    private val value: String,
    private val progress: Int,
    private val modifier: androidx.compose.ui.Modifier,
    private val onValueChange: (Float) -> Unit,
    private val changed: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        SettingRow(titleRes, value, progress, modifier, onValueChange, composer as Composer, ComposeHelper.updateChanged(changed or 1))
        return Unit
    }
}
