package app.list

import app.ui3.setCornerRadius
import binding.CardItemBinding
import recyclerview.BaseViewHolder
import app.util2.dpToPxFloat

class SelectableViewHolder(val adapter: SelectableAdapter, val binding: CardItemBinding) : BaseViewHolder(binding.rootLayout) {
	/**
	 * Corner rounding is applied once at creation, not on each bind.
	 */
	init {
		setCornerRadius(binding.appIcon, dpToPxFloat(8))
	}
}
