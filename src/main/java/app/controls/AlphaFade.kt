/*
 * Graphics-layer block applying the given alpha when visible, and zero alpha when hidden.
 */
package app.controls

import androidx.compose.ui.graphics.GraphicsLayerScope

class AlphaFade(val alpha: Float, val visible: Boolean) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.alpha = if (visible) alpha else 0f
    }
}
