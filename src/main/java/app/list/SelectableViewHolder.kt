/*
 * Holds a card row's binding and its adapter, and rounds the app icon's corners by 8 dp on
 * creation.
 */
package app.list

import app.ui3.setCornerRadius
import binding.CardItemBinding
import androidx.recyclerview.widget.RecyclerView
import app.util2.dpToPxFloat

class SelectableViewHolder(val adapter: SelectableAdapter, val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.rootLayout) {
	init {
		setCornerRadius(binding.appIcon, dpToPxFloat(8))
	}
}
