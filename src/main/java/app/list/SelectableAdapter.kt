/*
 * Lists AppItem rows for picking in a header/footer adapter, with one CardItemBinding per row held
 * by a SelectableViewHolder. Two sets keyed by uniqueKey set each row's look: an item in
 * selectedIds is drawn disabled, faded to 0.6 and checked, while any other item's check follows
 * highlightedIds. Each bind sets an AdvancedOptionsLoader as the row's click listener, built from
 * the adapter, item, holder and content position.
 */
package app.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.device.model.AppItem
import app.mapping.LambdaDispatcher
import app.recycler.ui.HeaderFooterRecyclerAdapter
import binding.CardItemBinding
import coil3.SingletonImageLoader as ImageLoaderProvider
import coil3.ImageLoader as ImageRequestQueueImpl
import androidx.recyclerview.widget.RecyclerView
import coil3.request.ImageRequest.Builder as ImageRequestBuilder
import coil3.request.placeholder
import coil3.request.target
import java.util.LinkedHashSet
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater

class SelectableAdapter : HeaderFooterRecyclerAdapter() {
	var listener: LambdaDispatcher? = null
	/** Called with the content position of a tapped row. */
	var onItemClick: ((Int) -> Unit)? = null

	/**
	 * Replaces the listed apps (null entries are dropped). Like setContent it sends no change
	 * notice; callers refresh the list themselves.
	 */
	fun setItems(items: List<*>) {
		setContent(items.filterNotNull())
	}

	/** The picker's name for [setItems]. */
	fun setApps(apps: List<*>) = setItems(apps)
	/**
	 * These are insertion-ordered sets of uniqueKey values. Binding only tests membership, and a
	 * key in selectedIds outweighs highlightedIds.
	 */
	val selectedIds = LinkedHashSet<Any?>()
	val highlightedIds = LinkedHashSet<Any?>()
	/**
	 * Every content row returns the same value, which is also the layout inflated below, so all
	 * rows share one holder type.
	 */
	override fun getContentItemViewType(position: Int): Int {
		return 2131558479
	}
	override fun createContentViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val view = LayoutInflater.from(viewGroup.context).inflate(2131558479, viewGroup, false)
		// Each required child is looked up in turn. The first one missing throws
		// NullPointerException naming its resource, and the binding is built only when all four
		// views are found.
		val appIcon = ViewBindings.findChildViewById<View>(view, 2131361968) as ImageView?
		if (appIcon != null) {
			val labelView = ViewBindings.findChildViewById<View>(view, 2131361974) as TextView?
			if (labelView != null) {
				val iconView = ViewBindings.findChildViewById<View>(view, 2131362081) as ImageView?
				if (iconView != null) {
					val divideLine: View? = ViewBindings.findChildViewById<View>(view, 2131362269)
					if (divideLine != null) {
						// The root must be a ConstraintLayout, or the cast throws.
						val root = view as ConstraintLayout
						val cardItemBinding = CardItemBinding(root, appIcon, labelView, iconView, divideLine)
						return SelectableViewHolder(this, cardItemBinding)
					}
					throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362269))
				}
				throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362081))
			}
			throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361974))
		}
		throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361968))
	}
	override fun bindContentViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, payloads: List<Any?>?) {
		val holder = viewHolder as SelectableViewHolder
		val contentPosition = toContentPosition(position)
		val binding = holder.binding
		val divideLine = binding.divideLine
		val adapter = holder.adapter
		val size = adapter.content.size
		// The divider is hidden only on the last row: with 2 items, index 0 shows it and index 1
		// does not.
		divideLine.visibility = if (contentPosition < size - 1) View.VISIBLE else View.GONE
		val item = adapter.content[contentPosition] as AppItem
		val labelView = binding.labelView
		val appIcon = binding.appIcon
		// The icon and label load only on a full bind; a payload bind still refreshes the
		// selection state below.
		if (payloads.isNullOrEmpty()) {
			val imageLoader = ImageLoaderProvider.get(appIcon.context)
			val builder = ImageRequestBuilder(appIcon.context)
			builder.data(item.iconUrl)
			builder.target(appIcon)
			builder.placeholder(2131231207)
			val request = builder.build()
			(imageLoader as ImageRequestQueueImpl).enqueue(request)
			labelView.text = item.name
		}
		// Items already in selectedIds are shown dimmed, disabled and checked.
		val contains = adapter.selectedIds.contains(item.uniqueKey())
		val view = binding.rootLayout
		view.isEnabled = !contains
		// For a selected key, the root and check view are disabled and the label and icon drop to
		// 0.6 alpha; for any other item both stay at 1.0.
		val alpha = if (contains) 0.6f else 1.0f
		labelView.alpha = alpha
		appIcon.alpha = alpha
		val iconView = binding.iconView
		iconView.isEnabled = !contains
		// For an unselected item the check mirrors highlightedIds; a key in both sets still reads
		// as selected and disabled.
		iconView.isSelected = if (!contains) adapter.highlightedIds.contains(item.uniqueKey()) else true
		// The listener is replaced on every bind, so it carries this row's current item, holder
		// and position.
		view.setOnClickListener(AdvancedOptionsLoader(adapter, item, holder, contentPosition))
	}
}
