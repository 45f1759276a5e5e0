package app.controls

import Z0.H_2

class AlphaFade(val alpha: Float, val visible: Boolean) : (H_2) -> Unit {
    override fun invoke(graphicsLayer: H_2) {
        // When hidden, 0 is passed in place of alpha.
        graphicsLayer.h(if (visible) alpha else 0f)
    }
}
