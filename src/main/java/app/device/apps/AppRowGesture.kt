package app.device.apps

import androidx.recyclerview.widget.RecyclerView
import app.device.AppListViewModel
import app.list.AppViewHolder
import com.ixsavo.app.R

/**
 * The two row callbacks of the pinned-app list's drag helper (ActionRunner kind 28, a
 * SwipeDragTouchHelper). Kind 0 takes a swipe step: while the list is edited, the row's content moves
 * sideways by the step, at most the width of the menu behind it. Kind 1 takes the start (true) or
 * end (false) of a drag: at its end the row gets back the elevation it had before the drag raised it.
 */
class AppRowGesture(private val kind: Int, private val presenter: AppManagePresenter?) : (RecyclerView.ViewHolder, Any?) -> Unit {
    override fun invoke(holder: RecyclerView.ViewHolder, value: Any?) {
        when (kind) {
            0 -> {
                val row = (holder as? AppViewHolder)?.binding ?: return
                if ((presenter!!.viewModel as AppListViewModel).loading.value != true) return
                val moved = row.content.translationX + value as Float
                row.content.translationX = moved.coerceIn(-row.menu.width.toFloat(), 0f)
            }
            else -> {
                if (value == true) return
                val view = holder.itemView
                val elevation = view.getTag(R.id.card_elevation) as Float? ?: return
                view.elevation = elevation
                view.setTag(R.id.card_elevation, null)
            }
        }
    }
}
