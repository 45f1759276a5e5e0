/*
 * Binds MyDevice entries into device cards for a list that also has headers and footers.
 * createContentViewHolder inflates one card layout and wraps its views in a ChipLayoutBinding, and
 * bindContentViewHolder fills the card from the device at the matching content position. The
 * adapter keeps one shared badge animator, so at most one card blinks at a time: binding the card
 * whose deviceId equals selectedId cancels the previous animator and starts a new one. Each
 * holder's pulse follows its isAnimating flag, and the attach and detach callbacks use that flag
 * to stop the pulse off screen and restart it on return.
 */
package app.devices.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import app.device.model.MyDevice
import app.flow.ProgressBinder
import app.recycler.ui.HeaderFooterRecyclerAdapter
import app.ui.dispatch.DeviceClickAction
import app.ui3.gone
import app.ui3.setDebouncedClickListener
import app.ui3.setPaddingOptional
import app.ui3.show
import binding.ChipLayoutBinding
import com.ixsavo.widget.view.FlowLayout
import com.ixsavo.widget.view.RoundCornerConstraintLayout
import coil3.SingletonImageLoader
import coil3.request.crossfade
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import coil3.request.error
import coil3.request.fallback
import coil3.request.ImageRequest
import coil3.request.placeholder
import coil3.request.target
import androidx.viewbinding.ViewBindings
import app.util2.dpToPx
import app.util2.resColor
import app.util2.resString
import android.view.LayoutInflater

class DeviceCardAdapter : HeaderFooterRecyclerAdapter() {

    /**
     * Shared by all holders. It holds the looping badge blink of the selected card and is
     * cancelled before a new one replaces it, or when its card detaches.
     */
    var deviceAnimator: ObjectAnimator? = null
    var pulseAnimator: ValueAnimator? = null

    /**
     * Compared with each bound device's deviceId, and the matching card gets the badge blink. A
     * change only shows on the next bind of each card.
     */
    var selectedId: String = ""
    /**
     * Called with the bound MyDevice when the card root or its content view is clicked; while it
     * is null, clicks do nothing.
     */
    var selectionListener: DeviceClickAction? = null
    val selectedItems = LinkedHashSet<Any>()

    /**
     * Every content row reports the same view type, the layout ID inflated below, so all rows
     * share one kind of holder.
     */
    override fun getContentItemViewType(position: Int): Int {
        return 2131558452
    }

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflate the device card and look up its child views, reporting the first one missing
        val view = LayoutInflater.from(parent.context).inflate(2131558452, parent, false)
        // missingId is set to each ID just before its lookup, so if that lookup returns null the
        // exception names that view; the lookups stop at the first absent view.
        var missingId = 2131362024
        val badgeView = ViewBindings.findChildViewById<View>(view, 2131362024) as View?
        if (badgeView != null) {
            missingId = 2131362096
            val contentView = ViewBindings.findChildViewById<View>(view, 2131362096) as View?
            if (contentView != null) {
                missingId = 2131362140
                val header = ViewBindings.findChildViewById<View>(view, 2131362140) as RoundCornerConstraintLayout?
                if (header != null) {
                    missingId = 2131362228
                    val iconView = ViewBindings.findChildViewById<View>(view, 2131362228) as ImageView?
                    if (iconView != null) {
                        missingId = 2131362248
                        val titleView = ViewBindings.findChildViewById<View>(view, 2131362248) as TextView?
                        if (titleView != null) {
                            missingId = 2131362743
                            val footerView = ViewBindings.findChildViewById<View>(view, 2131362743) as View?
                            if (footerView != null) {
                                missingId = 2131362744
                                val subtitleView = ViewBindings.findChildViewById<View>(view, 2131362744) as TextView?
                                if (subtitleView != null) {
                                    missingId = 2131362894
                                    // This view is only checked for presence and is not passed
                                    // into the binding.
                                    if ((ViewBindings.findChildViewById<View>(view, 2131362894) as ImageView?) != null) {
                                        missingId = 2131363090
                                        val actionView = ViewBindings.findChildViewById<View>(view, 2131363090) as FlowLayout?
                                        if (actionView != null) {
                                            val binding = ChipLayoutBinding(
                                                view as RoundCornerConstraintLayout,
                                                badgeView,
                                                contentView,
                                                header,
                                                iconView,
                                                titleView,
                                                footerView,
                                                subtitleView,
                                                actionView
                                            )
                                            return DeviceCardViewHolder(this, binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns missingId into a readable
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun bindContentViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: List<Any?>?
    ) {
        val device2 = holder as DeviceCardViewHolder
        // toContentPosition maps the adapter position to an index in content, and the cast expects
        // each content entry there to be a MyDevice.
        val device = content[toContentPosition(position)] as MyDevice
        val adapter = device2.adapter
        val binding = device2.binding
        val isSelected = device.deviceId == adapter.selectedId
        if (isSelected) {
            // Cancelling first stops the blink on whichever card held it, since the animator slot
            // is shared by all cards.
            adapter.deviceAnimator?.cancel()
            // Starting transparent matches the first keyframe, so the badge stays hidden during
            // the start delay.
            binding.badgeView.alpha = 0f
            // One cycle waits 500 ms, then fades 0 to 1 and back to 0 over 1000 ms.
            val alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0f, 1f, 0f)
            val animator = ObjectAnimator.ofPropertyValuesHolder(binding.badgeView, alphaHolder).apply {
                interpolator = LinearInterpolator()
                duration = 1000L
                startDelay = 500L
            }
            adapter.deviceAnimator = animator
            adapter.deviceAnimator?.start()
            // The listener makes the blink loop: each natural end calls start again, which applies
            // the 500 ms delay again, so a cycle repeats every 1500 ms. Android calls
            // onAnimationEnd after onAnimationCancel, so the canceled flag is what keeps a
            // cancelled animator from restarting.
            adapter.deviceAnimator?.addListener(object : AnimatorListenerAdapter() {
                private var canceled = false

                override fun onAnimationStart(animation: Animator) {
                    // Clears the flag on each start, so an earlier cancel does not block later
                    // loops.
                    canceled = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    canceled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!canceled) {
                        animation.start()
                    }
                }
            })
        }
        // Listeners are set again on every bind, so a recycled holder always reports its current
        // device.
        binding.rootLayout.setDebouncedClickListener {
            adapter.selectionListener?.invoke(device)
        }
        binding.contentView.setDebouncedClickListener {
            adapter.selectionListener?.invoke(device)
        }
        val iconView = binding.iconView
        val imageLoader = SingletonImageLoader.get(iconView.context)
        val request = ImageRequest.Builder(iconView.context)
        // The wallpaper URL doubles as the memory cache key. Progress, fallback and error share
        // one drawable, so a PC without a picture keeps the plain cover.
        request.data(device.wallpaperUrl)
        request.memoryCacheKey(device.wallpaperUrl)
        request.target(iconView)
        request.placeholder(2131231662)
        request.fallback(2131231662)
        request.error(2131231662)
        request.crossfade(true)
        imageLoader.enqueue(request.build())
        val title = device.alias
        binding.titleView.text = title
        val subTitle = binding.subtitleView
        val headerView = binding.footerView
        val headerLayoutView = binding.header as View
        val obnoDexSpec = device.obnoDex
        // Connected and pending look the same. Each check guards null, so a null obnoDex falls
        // through to the last branch.
        if (obnoDexSpec != null && obnoDexSpec.isRunning() || obnoDexSpec != null && obnoDexSpec.isStarting()) {
            headerLayoutView.show()
            headerView.setBackgroundResource(2131230926)
            device2.isAnimating = false
            device2.stopPulse()
            subTitle.text = resString(2131952572)
        } else if (obnoDexSpec != null && obnoDexSpec.status == "QUEUE") {
            headerLayoutView.show()
            headerView.setBackgroundResource(2131230929)
            device2.isAnimating = false
            device2.stopPulse()
            subTitle.text = resString(2131952569)
        } else if (obnoDexSpec != null && obnoDexSpec.status == "QUEUE_READY") {
            headerLayoutView.show()
            headerView.setBackgroundResource(2131230926)
            // Only the QUEUE_READY state pulses. isAnimating lets onViewAttachedToWindow restart
            // the pulse after the card comes back on screen.
            device2.startPulse()
            device2.isAnimating = true
            subTitle.text = resString(2131952571)
        } else {
            headerLayoutView.show()
            headerView.setBackgroundResource(2131230927)
            device2.isAnimating = false
            device2.stopPulse()
            subTitle.text = resString(2131952573)
        }

        val tagLayout = binding.actionView as FlowLayout
        // Clearing first is needed because holders are reused; without it, tags from an earlier
        // device would pile up.
        tagLayout.removeAllViews()
        // A null obnoDex, null tags or an empty list all hide the tag row.
        if (obnoDexSpec?.tags?.isNotEmpty() == true) {
            tagLayout.show()
            val context = binding.rootLayout.context
            // Each tag becomes a one-line, centered TextView ellipsized at the end, with
            // wrap-content width, a height of 20 dp and 4 dp padding on each side; the FlowLayout
            // arranges them.
            obnoDexSpec.tags.orEmpty().forEach { tagText ->
                val tag = TextView(context).apply {
                    text = tagText
                    setBackgroundResource(2131230921)
                    setTextColor(resColor(2131099648))
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    gravity = Gravity.CENTER
                    textSize = 11F
                }.also {
                    it.setPaddingOptional(
                        left = dpToPx(4),
                        right = dpToPx(4)
                    )
                }
                tagLayout.addView(
                    tag,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        dpToPx(20)
                    )
                )
            }
        } else {
            tagLayout.gone()
        }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Only holders flagged by the QUEUE_READY branch resume pulsing.
        if (holder is DeviceCardViewHolder && holder.isAnimating) {
            holder.startPulse()
        }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        // The shared animator is cancelled only if it targets this holder's badge, so another
        // card's blink keeps running when an unrelated card leaves.
        if (holder is DeviceCardViewHolder && deviceAnimator?.target == holder.binding.badgeView && deviceAnimator?.isRunning == true) {
            deviceAnimator?.cancel()
        }
        if (holder is DeviceCardViewHolder) {
            // The pulse is always stopped here. isAnimating is left unchanged, so a later attach
            // can resume the pulse.
            holder.stopPulse()
        }
    }
}
