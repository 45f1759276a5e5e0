package app.transfer

import com.ixsavo.app.R
import android.view.View
import u3.m0_2

class ItemViewHolder(
    itemView: View,
) : m0_2(itemView) {

    /**
     * All three views are resolved once, when the holder is built.
     */
    val firstView: View = itemView.findViewById(R.id.button)
    val secondView: View = itemView.findViewById(R.id.button1)
    val thirdView: View = itemView.findViewById(R.id.share_tips_ok)
}
