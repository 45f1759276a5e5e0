/*
 * Finds three child views once, when the holder is built. Each id must exist in the item layout,
 * because a missing view fails the non-null assignment.
 */
package app.transfer

import com.ixsavo.app.R
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {

    val firstView: View = itemView.findViewById(R.id.button)
    val secondView: View = itemView.findViewById(R.id.button1)
    val thirdView: View = itemView.findViewById(R.id.share_tips_ok)
}
