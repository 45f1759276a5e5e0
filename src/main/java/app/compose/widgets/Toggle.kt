package app.compose.widgets

import androidx.compose.ui.Modifier
import app.state.ClickAction
import app.state.Composer
import app.state.Emitted

/** The app's on/off switch in Compose's compiled form, run on the stand-in runtime (app.state). */
object Toggle {

    /**
     * A switch showing [checked]; a tap hands the opposite state to [onCheckedChange]. Bit 1 of
     * [defaults] leaves [modifier] plain. The stand-in records it as a clickable "switch" element.
     */
    @JvmStatic
    fun toggle(
        checked: Boolean, modifier: Modifier?, onCheckedChange: Function1<Boolean, Unit>,
        composer: Composer, changed: Int, defaults: Int,
    ) {
        composer.startRestartGroup(-1418342519)
        val base = if (defaults and 2 != 0) Modifier else modifier ?: Modifier
        val element = Emitted("switch")
        element.modifier = base.then(ClickAction(true) { onCheckedChange(!checked) })
        composer.emit(element)
        composer.endRestartGroup().d = { again: Any?, _: Any? ->
            toggle(checked, modifier, onCheckedChange, again as Composer, app.state.ComposeHelper.y(changed or 1), defaults)
        }
    }
}
