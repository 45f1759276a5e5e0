package app.widget

import account.ui2.RecomposeAction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.state.ComposeHelper
import app.state.Composer
import app.state.Draw
import app.state.Elements
import app.state.FontWeights
import app.state.Layouts
import app.state.NodeSetters
import app.state.Res
import app.state.Sizes
import com.ixsavo.account.R
import uikit.ClickEffects

/**
 * The login screen's buttons in Compose's compiled form (explicit composer and changed flags), run on
 * the stand-in runtime (app.state). Each button is a clickable box that shows its label; the stand-in
 * records it as a clickable element that carries the click lambda.
 */
object ButtonHelper {

    /** The Google login button of the login screen: white, a light grey while pressed, dark text. */
    @JvmStatic
    fun LoginButton(modifier: Modifier, onClick: Function0<*>, composer: Composer, changed: Int) {
        val restartComposer = composer.X(-1726413086)
        renderButton(
            modifier, Color.White.value.toLong(), Color(0xFFE8E8E8).value.toLong(), Color(0xFF1F1F1F).value.toLong(),
            onClick, restartComposer, changed and 0x7e,
        )
        restartComposer.r().d = { again: Any?, _: Any? ->
            LoginButton(modifier, onClick, again as Composer, ComposeHelper.y(changed or 1))
        }
    }

    /**
     * The Google login button with its colors in packed form (Color.value): [background] at rest,
     * [pressedBackground] while a press is held, [textColor] for the label. A tap runs [onClick].
     */
    @JvmStatic
    fun renderButton(
        modifier: Modifier, background: Long, pressedBackground: Long, textColor: Long, onClick: Function0<*>,
        composer: Composer, changed: Int,
    ) {
        val restartComposer = composer.X(1473525731)
        // One interaction source per place: the press color and the click read the same one.
        var remembered = restartComposer.K()
        if (remembered === Composer.a) {
            remembered = MutableInteractionSource()
            restartComposer.g0(remembered)
        }
        val interactionSource = remembered as MutableInteractionSource
        @Suppress("UNCHECKED_CAST")
        val buttonModifier = ClickEffects.clickable(
            Draw.background(
                Draw.clip(Sizes.c(modifier, 48f), Draw.roundedCorner(24f)),
                ClickEffects.pressedColor(interactionSource, background, pressedBackground, restartComposer),
                Draw.rectangle,
            ),
            interactionSource, null, false, onClick as () -> Unit, restartComposer, 0,
        )
        // The button's box node, its label centered.
        val boxPolicy = Layouts.d(Alignment.Center, false)
        val keyHash = restartComposer.T.hashCode()
        val locals = restartComposer.l()
        val boxModifier = Layouts.c(restartComposer, buttonModifier)
        restartComposer.Z()
        if (restartComposer.S) {
            restartComposer.k(NodeSetters.nodeFactory)
        } else {
            restartComposer.j0()
        }
        ComposeHelper.v(restartComposer, boxPolicy, NodeSetters.setMeasurePolicy)
        ComposeHelper.v(restartComposer, locals, NodeSetters.setLocals)
        if (restartComposer.S || restartComposer.K() != keyHash) {
            Layouts.u(keyHash, restartComposer, keyHash, NodeSetters.setKeyHash)
        }
        ComposeHelper.v(restartComposer, boxModifier, NodeSetters.setModifier)
        Elements.text(
            Res.string(R.string.login_with_google, restartComposer), null, textColor, Res.sp(16), FontWeights.medium, 0L,
            null, Res.sp(20), 1, true, Int.MAX_VALUE, 1, null, null, restartComposer, 0, 0, 0,
        )
        restartComposer.p(true)
        restartComposer.r().d = RecomposeAction(modifier, background, pressedBackground, textColor, onClick, changed)
    }
}
