package app.restart

import app.screen.ScreenDivider
import app.state.ComposeHelper
import app.state.Composer

/**
 * Restart blocks of compiled-form composables without arguments of their own (composer, changed),
 * selected by [kind]: 3 = ScreenDivider, composed again with the [changed] flags it was first given.
 */
class ClearAction(private val changed: Int, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        when (kind) {
            3 -> ScreenDivider(ComposeHelper.updateChangedFlags(changed or 1), composer as Composer)
            else -> throw IllegalStateException("Unknown kind: $kind")
        }
        return Unit
    }
}
