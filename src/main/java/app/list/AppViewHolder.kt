/*
 * Holds an app row's ChipLayoutBinding and its adapter. On creation it rounds the icon corners by
 * 8 dp, gives the menu a TouchAlphaListener of 0.8, and widens the delete hit area by 4 dp.
 */
package app.list

import app.ui3.TouchAlphaListener
import app.ui3.expandHitArea
import app.ui3.setCornerRadius
import binding.ChipLayoutBinding
import androidx.recyclerview.widget.RecyclerView
import app.util2.dpToPx
import app.util2.dpToPxFloat

class AppViewHolder(val adapter: AppListAdapter, val binding: ChipLayoutBinding) : RecyclerView.ViewHolder(binding.rootLayout) {
	init {
		setCornerRadius(binding.appIcon, dpToPxFloat(8))
		binding.menu.setOnTouchListener(TouchAlphaListener(0.8f))
		binding.delete.expandHitArea(dpToPx(4))
	}
}
