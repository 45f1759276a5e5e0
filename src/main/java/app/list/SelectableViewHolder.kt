package app.list

import app.ui3.setCornerRadius
import binding.CardItemBinding
import io.sentry.config.DimensionUtils
import recyclerview.BaseViewHolder

class SelectableViewHolder(val adapter: SelectableAdapter, val binding: CardItemBinding) : BaseViewHolder(binding.rootLayout) {
	/**
	 * Corner rounding is applied once at creation, not on each bind.
	 */
	init {
		setCornerRadius(binding.appIcon, DimensionUtils.dpToPxFloat(8))
	}
}
