/*
 * Shows AppItem rows in a header/footer adapter, with one inflated layout per row whose child
 * views are gathered into a ChipLayoutBinding held by an AppViewHolder. Binding reads
 * adapter.content by content index, loads the icon with Coil, and shows or hides the arrow, delete
 * and move controls according to editMode. Menu and delete both remove the row through
 * RemoveItemListener, and a tap on the row body goes to DispatchFunction1 with the item. A rebind
 * with payloads skips the icon and title but still refreshes visibility and listeners.
 */
package app.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import app.device.model.AppItem
import app.device.ui.DeviceAppManageCallback
import app.dispatch2.DispatchFunction1
import app.recycler.ui.HeaderFooterRecyclerAdapter
import app.ui3.setDebouncedClickListener
import binding.ChipLayoutBinding
import coil3.SingletonImageLoader as ImageLoaderProvider
import coil3.ImageLoader as ImageRequestQueueImpl
import androidx.recyclerview.widget.RecyclerView
import coil3.request.ImageRequest.Builder as ImageRequestBuilder
import coil3.request.placeholder
import coil3.request.target
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater

class AppListAdapter : HeaderFooterRecyclerAdapter() {
	var listener: DeviceAppManageCallback? = null
	var editMode = false
	/**
	 * Every content row returns the same value, which is also the layout inflated in
	 * createContentViewHolder, so all rows share one holder type.
	 */
	override fun getContentItemViewType(position: Int): Int {
		return 2131558477
	}
	override fun bindContentViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, payloads: List<Any?>?) {
		val holder = viewHolder as AppViewHolder
		// This is the index into content; RemoveItemListener adds headers.size back to it when it
		// notifies a removal.
		val contentPosition = toContentPosition(position)
		val binding = holder.binding
		val adapter = holder.adapter
		val size = adapter.content.size
		// The divider is hidden only on the last row: with 3 items, indexes 0 and 1 show it and
		// index 2 does not.
		binding.divideLine.visibility = if (contentPosition < size - 1) View.VISIBLE else View.GONE
		val item = adapter.content[contentPosition] as AppItem
		// The icon and title load only on a full bind; a payload bind leaves them as they are and
		// updates only the controls below.
		if (payloads.isNullOrEmpty()) {
			val appIcon = binding.appIcon
			val imageLoader = ImageLoaderProvider.get(appIcon.context)
			val builder = ImageRequestBuilder(appIcon.context)
			builder.data(item.iconUrl)
			builder.target(appIcon)
			builder.placeholder(2131231207)
			val request = builder.build()
			(imageLoader as ImageRequestQueueImpl).enqueue(request)
			binding.titleView.text = item.name
		}
		// The arrow shows only outside edit mode and when the item has a non-empty video list.
		binding.rightArrow.visibility = if (!adapter.editMode) {
			// A null connectOptions or a null options list counts as empty, which hides the arrow.
			val videoList = item.connectOptions?.options
			if ((videoList ?: emptyList<Any?>()).isNotEmpty()) View.VISIBLE else View.GONE
		} else View.GONE
		val delete = binding.delete
		delete.visibility = if (adapter.editMode) View.VISIBLE else View.GONE
		binding.rightMove.visibility = if (!adapter.editMode) View.GONE else View.VISIBLE
		// Menu and delete both remove the row at contentPosition, the index captured at this bind.
		// RemoveItemListener runs the same removal for kind 0 and kind 1 and does nothing once
		// content is empty.
		binding.menu.setDebouncedClickListener(RemoveItemListener(adapter, contentPosition, 0))
		val content = binding.content
		// Taps on the row body go to DispatchFunction1 with this adapter and the item.
		content.setDebouncedClickListener(DispatchFunction1(22, adapter, item))
		delete.setDebouncedClickListener(RemoveItemListener(adapter, contentPosition, 1))
		// Outside edit mode the row body's horizontal offset is reset to 0; in edit mode the
		// current offset is kept.
		if (!adapter.editMode) {
			content.translationX = 0.0f
		}
	}
	override fun createContentViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		// attachToRoot is false, so the RecyclerView attaches the view itself while the parent
		// still supplies layout params.
		val view = LayoutInflater.from(viewGroup.context).inflate(2131558477, viewGroup, false)
		// Each required child is looked up in turn. The first one missing throws
		// NullPointerException naming its resource, and the binding is built only when every
		// lookup succeeds.
		val appIcon = ViewBindings.findChildViewById<View>(view, 2131361968) as ImageView?
		if (appIcon != null) {
			val titleView = ViewBindings.findChildViewById<View>(view, 2131361974) as TextView?
			if (titleView != null) {
				val content = ViewBindings.findChildViewById<View>(view, 2131362150) as ConstraintLayout?
				if (content != null) {
					val delete = ViewBindings.findChildViewById<View>(view, 2131362213) as ImageView?
					if (delete != null) {
						val divideLine: View? = ViewBindings.findChildViewById<View>(view, 2131362269)
						if (divideLine != null) {
							val menu = ViewBindings.findChildViewById<View>(view, 2131362627) as TextView?
							if (menu != null) {
								val rightArrow = ViewBindings.findChildViewById<View>(view, 2131362884) as ImageView?
								if (rightArrow != null) {
									val barrier = ViewBindings.findChildViewById<View>(view, 2131362885) as Barrier?
									if (barrier != null) {
										val rightMove = ViewBindings.findChildViewById<View>(view, 2131362891) as ImageView?
										if (rightMove != null) {
											// The root must be a ConstraintLayout, or the cast
											// throws.
											val root = view as ConstraintLayout
											val chipLayoutBinding = ChipLayoutBinding(root, appIcon, titleView, content, delete, divideLine, menu, rightArrow, rightMove)
											return AppViewHolder(this, chipLayoutBinding)
										}
										throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362891))
									}
									throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362885))
								}
								throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362884))
							}
							throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362627))
						}
						throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362269))
					}
					throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362213))
				}
				throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362150))
			}
			throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361974))
		}
		throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361968))
	}
}
