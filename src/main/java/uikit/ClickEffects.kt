package uikit

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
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

    /** [pressed] while a press on [interactionSource] is held, else [normal] (colors in packed form). */
    @JvmStatic
    fun pressedColor(interactionSource: MutableInteractionSource, normal: Long, pressed: Long, composer: Composer): Long {
        composer.V(1204578125)
        val isPressed = Effects.pressed(interactionSource, composer).value
        composer.p(false)
        return if (isPressed) pressed else normal
    }
}
