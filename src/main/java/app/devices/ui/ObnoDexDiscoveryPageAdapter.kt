/*
 * Feeds a RecyclerView from a mutable list of typed items and shows each one as one of three row
 * kinds: a header with an optional subtitle, a spec card with tag chips and a background image, or
 * a game row with an icon. onCreateViewHolder picks a layout from the item's type code, checks
 * each required child view by ID and wraps the views in a binding and a holder. onBindViewHolder
 * then casts the item at that position to the class that matches the holder kind and fills the
 * views. The items list and the type codes must stay in step, because the item class is chosen
 * only from the holder kind.
 */
package app.devices.ui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dispatch2.CallbackDispatcher
import app.ui.binding.ToolbarBinding
import app.ui.binding3.FormCardBinding
import app.ui.dispatch.FragmentItemAction
import app.ui3.setPaddingOptional
import app.ui3.setTextOrHide
import app.util2.ContextUtil
import rows.DelayRowBinding
import cards.GameCardViewHolder
import cards.SpecCardViewHolder
import cards.SubtitleViewHolder
import com.ixsavo.app.R
import com.ixsavo.widget.view.FlowLayout
import com.ixsavo.widget.view.RoundCornerConstraintLayout
import coil3.SingletonImageLoader as ImageLoader
import coil3.ImageLoader as ImageRequestQueue
import coil3.ImageLoader as ImageRequestQueueImpl
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import coil3.request.ImageRequest
import coil3.request.ImageRequest.Builder as ImageRequestBuilder
import coil3.request.placeholder
import coil3.request.target
import app.util2.dpToPx
import app.util2.resColor
import app.util2.resString
import androidx.viewbinding.ViewBindings
import app.util2.isLandscape

/**
 * Header holders receive headerListener directly. Spec and game holders each get an
 * ItemClickHandler built from this adapter.
 */
class ObnoDexDiscoveryPageAdapter(
    val onGameClick: FragmentItemAction,
    val headerListener: CallbackDispatcher,
    val onSpecClick: FragmentItemAction
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * The count, type and bind methods all read this list. It is public and mutable, and nothing
     * in this class notifies the RecyclerView, so code that changes the list must call the
     * adapter's notify methods itself.
     */
    val items = ArrayList<TypedItem>()

    override fun getItemCount() = items.size

    /**
     * The item's own type field is used as the view type. Only 1, 2 and 3 are accepted when
     * holders are created, and any other value throws IllegalArgumentException there.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return item.type
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            // Type 1 is the header row. Each lookup sets missingId before it runs, so when a
            // lookup returns null the thrown message names the first child view that was absent.
            1 -> {
                // The view is inflated with attachToRoot set to false, so RecyclerView can attach
                // it itself.
                val view = inflater.inflate(2131558560, parent, false)
                var missingId = 2131363055
                val firstText = ViewBindings.findChildViewById<View>(view, 2131363055) as TextView?
                if (firstText != null) {
                    missingId = 2131363126
                    val secondText = ViewBindings.findChildViewById<View>(view, 2131363126) as TextView?
                    if (secondText != null) {
                        val root = view as LinearLayout
                        // The root LinearLayout, both text views and the constant 8 go into the
                        // binding, and the holder also receives headerListener.
                        val binding = DelayRowBinding(root, firstText, secondText, 8)
                        return SubtitleViewHolder(binding, headerListener)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            // Type 2 is the spec card. Seven children are looked up in a fixed order. The first
            // ImageView is only checked for presence and is not passed to the binding.
            2 -> {
                val view = inflater.inflate(2131558561, parent, false)
                var missingId = 2131361926
                if ((ViewBindings.findChildViewById<View>(view, 2131361926) as ImageView?) != null) {
                    missingId = 2131361927
                    val frame = ViewBindings.findChildViewById<View>(view, 2131361927) as FrameLayout?
                    if (frame != null) {
                        missingId = 2131362011
                        val image = ViewBindings.findChildViewById<View>(view, 2131362011) as ImageView?
                        if (image != null) {
                            missingId = 2131362815
                            val firstText = ViewBindings.findChildViewById<View>(view, 2131362815) as TextView?
                            if (firstText != null) {
                                // The root is cast to RoundCornerConstraintLayout and passed to
                                // FormCardBinding twice, as the first argument and again as the
                                // fifth.
                                val root = view as RoundCornerConstraintLayout
                                missingId = 2131363017
                                val secondText = ViewBindings.findChildViewById<View>(view, 2131363017) as TextView?
                                if (secondText != null) {
                                    missingId = 2131363091
                                    val flow = ViewBindings.findChildViewById<View>(view, 2131363091) as FlowLayout?
                                    if (flow != null) {
                                        missingId = 2131363150
                                        val thirdText = ViewBindings.findChildViewById<View>(view, 2131363150) as TextView?
                                        if (thirdText != null) {
                                            val binding = FormCardBinding(
                                                root, frame, image, firstText, root, secondText, flow, thirdText
                                            )
                                            // The click handler is built from this adapter and 0,
                                            // while game rows use 1.
                                            return SpecCardViewHolder(binding, ItemClickHandler(this@ObnoDexDiscoveryPageAdapter, 0))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            // Type 3 is the game row. As in type 2, the first ImageView is only checked. The view
            // found under the second ID is kept as a plain View and becomes the binding's first
            // argument.
            3 -> {
                val view = inflater.inflate(2131558559, parent, false)
                var missingId = 2131361982
                if ((ViewBindings.findChildViewById<View>(view, 2131361982) as ImageView?) != null) {
                    missingId = 2131362268
                    val divder = ViewBindings.findChildViewById<View>(view, 2131362268)
                    if (divder != null) {
                        missingId = 2131362394
                        val gameIcon = ViewBindings.findChildViewById<View>(view, 2131362394) as ImageView?
                        if (gameIcon != null) {
                            missingId = 2131362395
                            val title = ViewBindings.findChildViewById<View>(view, 2131362395) as TextView?
                            if (title != null) {
                                val root = view as ConstraintLayout
                                val binding = ToolbarBinding(divder, gameIcon, title, root)
                                return GameCardViewHolder(binding, ItemClickHandler(this@ObnoDexDiscoveryPageAdapter, 1))
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            else -> throw IllegalArgumentException(
                "Unknown view type: " + viewType
            )
        }
    }


    /**
     * The holder kind decides how the item is cast, so a wrong type code in items shows up here as
     * a ClassCastException.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        when (holder) {
            is SubtitleViewHolder -> {
                item as HeaderItem
                (holder.binding.title as TextView).text = item.title
                val subtitleView = holder.binding.subtitle as TextView
                // A null subtitle sets the view to GONE, so it takes no space. Setting VISIBLE
                // again matters because a recycled holder may still be GONE from an earlier item.
                item.subtitle?.let {
                    subtitleView.text = it
                    subtitleView.visibility = View.VISIBLE
                    Unit
                } ?: run {
                    subtitleView.visibility = View.GONE
                }
                val root: View = holder.binding.root as LinearLayout
                // Tablets get extra horizontal padding
                if (ContextUtil.isTablet(root.context)) {
                    // On tablets both sides get the same padding, which ContextUtil.getScaledWidth
                    // works out from the current orientation. On other devices the padding from
                    // the layout is left as it is.
                    val landscape = root.resources.configuration.isLandscape()
                    val padding = ContextUtil.getScaledWidth(landscape, root.context)
                    (holder.binding.root as LinearLayout).setPaddingOptional(
                        left = padding,
                        right = padding
                    )
                    return
                }
            }

            is SpecCardViewHolder -> {
                item as SpecCardItem
                holder.binding.apply {
                    topLabel.setTextOrHide(item.topLabel)
                    subtitleView.text = item.specName
                    // The price is formatted into the pc_config_monthly string resource.
                    titleView.text = resString(R.string.pc_config_monthly, item.price)
                    val flow = flowView as FlowLayout
                    // Chips from an earlier bind are removed first. Without this, a recycled card
                    // would pile up the tags of several items.
                    flow.removeAllViews()

                    // One chip is added per tag, in list order: 4dp by 2dp padding, 12sp white
                    // centred text, 20dp height and a 4dp end margin. An empty tag list leaves the
                    // flow empty.
                    item.tags.forEach { tag ->
                        flow.addView(
                            TextView((cardRoot as RoundCornerConstraintLayout).context).apply {
                                setBackgroundResource(R.drawable.bg_chip)
                                setPadding(
                                    dpToPx(4), dpToPx(2),
                                    dpToPx(4), dpToPx(2)
                                )
                                setTextColor(resColor(R.color.white))
                                textSize = 12f

                                text = tag
                                gravity = Gravity.CENTER
                                layoutParams = ViewGroup.MarginLayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    dpToPx(20)
                                ).apply {
                                    marginEnd = dpToPx(4)
                                }
                            }
                        )
                    }

                    // The background is enqueued on the singleton coil loader for this context,
                    // with the ImageView as target and no placeholder set.
                    val imageView = backgroundImage as ImageView
                    val loader: ImageRequestQueue = ImageLoader.get(imageView.context)
                    val builder = ImageRequestBuilder(imageView.context)
                    builder.data(item.backgroundUrl)
                    builder.target(imageView)
                    val request: ImageRequest = builder.build()
                    (loader as ImageRequestQueueImpl).enqueue(request)
                }
            }

            is GameCardViewHolder -> {
                item as GameItem
                holder.binding.apply {
                    // The divider is hidden under the last row
                    val adapter = holder.adapter
                    (e as View).visibility =
                        if (adapter == null || holder.bindingAdapterPosition + 1 != adapter.itemCount) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    (d as TextView).text = item.gameName
                    val iconView = gameIcon as ImageView
                    val loader: ImageRequestQueue = ImageLoader.get(iconView.context)
                    val builder = ImageRequestBuilder(iconView.context)
                    builder.data(item.iconUrl)
                    builder.target(iconView)
                    // Unlike the spec background, the icon request sets aaa_game as its
                    // placeholder.
                    builder.placeholder(R.drawable.aaa_game)
                    val request: ImageRequest = builder.build()
                    (loader as ImageRequestQueueImpl).enqueue(request)
                    val rootView: View = root as ConstraintLayout
                    // Tablets get the same symmetric scaled padding as the header row, recomputed
                    // from the orientation on every bind.
                    if (ContextUtil.isTablet(rootView.context)) {
                        val landscape = rootView.resources.configuration.isLandscape()
                        val padding = ContextUtil.getScaledWidth(landscape, rootView.context)
                        (root as ConstraintLayout).setPaddingOptional(
                            left = padding,
                            right = padding
                        )
                    }
                }
            }

            else -> Unit
        }
    }
}
