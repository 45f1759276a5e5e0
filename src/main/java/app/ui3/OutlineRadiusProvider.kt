package app.ui3

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Rounds the view's outline to [radius] pixels; setCornerRadius clips the view to it. */
class OutlineRadiusProvider(private val radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
