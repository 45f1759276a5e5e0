/*
 * Sets up a rounded card row: footer taps report the row's position to the optional handler,
 * tablets get a wider icon ratio, and the card's shadows are tinted from a color resource.
 */
package cards

import android.os.Build
import app.devices.ui.ItemClickHandler
import app.ui.binding3.FormCardBinding
import app.util2.ContextUtil
import com.ixsavo.widget.view.RoundCornerConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.util2.resColor

class SpecCardViewHolder(
    val binding: FormCardBinding,
    val listener: ItemClickHandler?
) : RecyclerView.ViewHolder(binding.cardRoot as RoundCornerConstraintLayout) {
    init {
        binding.footerView.setOnClickListener {
            listener?.invoke(bindingAdapterPosition)
        }

        if (ContextUtil.isTablet(itemView.context)) {
            // The safe cast leaves the icon's ratio untouched if its params are not
            // ConstraintLayout params.
            val lp = binding.iconView.layoutParams as? ConstraintLayout.LayoutParams
            lp?.dimensionRatio = "1.77:1"
        }

        val root = binding.specCard as RoundCornerConstraintLayout
        // color resource 0x7f060051
        val shadowColor = resColor(2131099729)
        // Shadow tint setters exist only from API 28, so older devices keep their default shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            root.outlineAmbientShadowColor = shadowColor
            root.outlineSpotShadowColor = shadowColor
        }
    }
}
