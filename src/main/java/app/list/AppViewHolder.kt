package app.list

import app.ui3.TouchAlphaListener
import app.ui3.expandHitArea
import app.ui3.setCornerRadius
import binding.ChipLayoutBinding
import io.sentry.config.DimensionUtils
import recyclerview.BaseViewHolder

class AppViewHolder(val adapter: AppListAdapter, val binding: ChipLayoutBinding) : BaseViewHolder(binding.rootLayout) {
	/**
	 * Icon rounding, menu touch alpha and delete hit-area expansion are set once per holder, not
	 * per bind.
	 */
	init {
		setCornerRadius(binding.appIcon, DimensionUtils.dpToPxFloat(8))
		binding.menu.setOnTouchListener(TouchAlphaListener(0.8f))
		binding.delete.expandHitArea(DimensionUtils.dpToPx(4))
	}
}
