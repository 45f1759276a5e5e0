/*
 * Holds one app tile of the grid. On creation it attaches a press animator to the row and rounds
 * the icon's corners, and the adapter sets the clicks, icon and title at bind time.
 */
package app.devices.ui

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import app.ui3.decelerateInterpolator
import app.ui3.setCornerRadius
import app.ui3.setTouchAnimator
import bindings.RowBinding
import androidx.recyclerview.widget.RecyclerView
import app.util2.dpToPxFloat

class DeviceAppViewHolder(
    val adapter: DeviceAppGridAdapter,
    val binding: RowBinding,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        // The animator runs from full size and opacity down to 90% scale and 0.7 alpha,
        // decelerating over 100 ms.
        binding.root.setTouchAnimator(
            ObjectAnimator.ofPropertyValuesHolder(
                binding.root,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0.7f),
            ).apply {
                interpolator = decelerateInterpolator
                duration = 100L
            }
        )

        binding.icon.setCornerRadius(dpToPxFloat(8))
    }
}
