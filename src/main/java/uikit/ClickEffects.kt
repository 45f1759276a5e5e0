package uikit

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.state.ClickAction
import app.state.Composer
import app.state.Effects

/** Click handling of the app's own buttons, with the press shown by a color rather than a ripple. */
object ClickEffects {

    /**
     * Makes [modifier] run [onClick] when clicked, reporting presses to [interactionSource]. With
     * [showIndication] false no [indication] is drawn: the caller shows presses itself (see
     * [pressedColor]).
     */
    @JvmStatic
    fun clickable(
        modifier: Modifier,
        interactionSource: MutableInteractionSource,
        indication: Indication?,
        showIndication: Boolean,
        onClick: () -> Unit,
        composer: Composer,
        changed: Int,
    ): Modifier {
        composer.V(-1505914128)
        val clickable = modifier
            .clickable(interactionSource, if (showIndication) indication else null, onClick = onClick)
            .then(ClickAction(true, onClick))
        composer.p(false)
        return clickable
    }

    /**
     * clickable(interactionSource, indication, enabled, onClick) as compiled callers pass it, with the
     * `$default` mask of the arguments left at their defaults: bit 2 set leaves [enabled] at true.
     */
    @JvmStatic
    fun clickableImpl(
        modifier: Modifier,
        interactionSource: MutableInteractionSource?,
        indication: Indication?,
        enabled: Boolean,
        onClick: () -> Unit,
        composer: Composer,
        defaults: Int,
    ): Modifier {
        composer.V(-1525724089)
        val isEnabled = defaults and 4 != 0 || enabled
        val clickable = modifier
            .clickable(interactionSource, indication, enabled = isEnabled, onClick = onClick)
            .then(ClickAction(isEnabled, onClick))
        composer.p(false)
        return clickable
    }

    /**
     * The unbounded ripple of an icon button, [radius] dp around the press (the app's toolbar icons use
     * 15 and 16).
     */
    @JvmStatic
    fun indication(radius: Int, composer: Composer): Indication {
        composer.V(-1286094536)
        val indication = ripple(bounded = false, radius = radius.dp)
        composer.p(false)
        return indication
    }

    /** [pressed] while a press on [interactionSource] is held, else [normal] (colors in packed form). */
    @JvmStatic
    fun pressedColor(interactionSource: MutableInteractionSource, normal: Long, pressed: Long, composer: Composer): Long {
        composer.V(1204578125)
        val isPressed = Effects.pressed(interactionSource, composer).value
        composer.p(false)
        return if (isPressed) pressed else normal
    }
}
