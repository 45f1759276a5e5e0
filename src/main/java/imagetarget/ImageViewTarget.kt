/*
 * Shows drawables in an ImageView and keeps an animated drawable running only while its lifecycle
 * owner is started. The lifecycle callbacks set isStarted and then re-check the current drawable.
 * The placeholder, result and error overrides all go through setDrawable, which stops the old
 * animation, swaps the drawable, then starts or stops the new one. Equality and hashing depend
 * only on the view.
 */
package imagetarget

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import I4.b_2
import K4.h_2
import q4.k_2
import q4.n_2

class ImageViewTarget(
    val view: ImageView,
) : h_2, DefaultLifecycleObserver, b_2 {

    var isStarted = false

    override fun r(): Drawable? = view.drawable

    override fun onStart(owner: LifecycleOwner) {
        isStarted = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        isStarted = false
        updateAnimation()
    }

    fun updateAnimation() {
        val drawable = view.drawable
        // Drawables that are not Animatable need no start or stop.
        val animatable = drawable as? Animatable ?: return

        if (isStarted) {
            animatable.start()
        } else {
            animatable.stop()
        }
    }

    /** Sets the drawable of [result] on the view. */
    fun setDrawable(result: k_2?) {
        // A null result clears the image.
        val newDrawable = if (result != null) n_2.b(result, view.resources) else null
        // The old drawable is stopped first, so it does not keep animating after it is replaced.
        val oldDrawable = view.drawable
        (oldDrawable as? Animatable)?.stop()
        view.setImageDrawable(newDrawable)
        updateAnimation()
    }

    override fun d(placeholder: k_2?) = setDrawable(placeholder)

    override fun g(result: k_2?) = setDrawable(result)

    override fun k(error: k_2?) = setDrawable(error)

    override fun n(): View = view

    /**
     * Two targets that wrap the same view are equal.
     */
    override fun equals(other: Any?) = this === other || other is ImageViewTarget && view == other.view

    override fun hashCode() = view.hashCode()

    override fun toString() = "ImageViewTarget(view=$view)"
}
