package app.drawable

import android.graphics.drawable.GradientDrawable

/** Small shape drawables built in code. */
object DrawableFactory {

    /** A rectangle filled with [color] whose corners are rounded by [radius] pixels. */
    fun roundedRect(color: Int, radius: Int): GradientDrawable =
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(color)
            cornerRadius = radius.toFloat()
        }
}
