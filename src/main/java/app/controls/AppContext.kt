package app.controls

import app.state.ComposeHelper
import app.state.Composer

/**
 * The restart block of PositionSettings: recomposes the two position sliders with the arguments
 * they were last given (the low bit of [changed] forced on).
 */
class AppContext(
    private val horizontal: Float,
    private val onHorizontalChange: (Float) -> Unit,
    private val vertical: Float,
    private val onVerticalChange: (Float) -> Unit,
    private val changed: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        PositionSettings(horizontal, onHorizontalChange, vertical, onVerticalChange, composer as Composer, ComposeHelper.updateChanged(changed or 1))
        return Unit
    }
}
