/*
 * Shows a notification card as a status-bar overlay that closes itself after params.duration
 * milliseconds. The constructor inflates the card, fills it from params and wires the touch,
 * scroll, orientation and click handlers. addStatusBarPadding records shownAt and posts
 * postedDismiss on the decor view, and dismiss clears shownAt and removes that post. The companion
 * helpers call the base-class versions directly, so they skip this timer bookkeeping.
 */
package app.task2

import android.app.Activity
import android.view.LayoutInflater
import app.core2.DispatchAdapter
import app.executors.ActivityUtils
import app.notification.NotificationParam
import app.recycler.ui.StatusBarOverlay
import app.ui.binding.ToolbarBinding
import app.ui3.setDebouncedClickListener
import app.util2.ContextUtil
import app.util2.dpToPx
import app.util2.resDrawable
/**
 * The width handed to the base class is 518 dp on tablets or in landscape, and -1 otherwise.
 */
class AutoDismissPopup(
    activity: Activity,
    val params: NotificationParam
) : StatusBarOverlay(
    activity,
    if (ContextUtil.isTablet(activity) || ActivityUtils.isLandscape(activity)) dpToPx(
        518
    ) else -1
) {

    /**
     * Millisecond timestamp of the last show, or -1 while not shown; addStatusBarPadding sets it,
     * and dismiss and resetAndDismiss reset it.
     */
    var shownAt = -1L
    val dismissTask = CaseRunner(0, this);
    private val postedDismiss = AdvancedOptionsLoader(dismissTask, 0)

    init {
        val notificationBinding = ToolbarBinding.inflate(LayoutInflater.from(activity))
        val padding = dpToPx(9)
        contentLayout.setPadding(padding, padding, padding, padding)
        notificationBinding.titleText.text = params.title
        notificationBinding.descText.text = params.desc
        notificationBinding.iconImage.setImageDrawable(resDrawable(params.iconRes))
        setTouchInterceptor(ViewTouchListener(0, this))
        contentLayout.scrollListener = DispatchAdapter(10, this)
        contentLayout.orientationChangeListener = PopupCallback(this, 0)
        val contentCard = notificationBinding.root;
        contentCard.setDebouncedClickListener(PopupCallback(this, 1))
        contentLayout.addView(contentCard)
        contentCard.isClickable = true
    }

    override fun addStatusBarPadding() {
        super.addStatusBarPadding()
        shownAt = System.currentTimeMillis()
        // If the activity has no window, nothing is posted and the popup stays until something
        // dismisses it.
        activity.window?.decorView?.postDelayed(
            postedDismiss,
            params.duration
        )
    }

    override fun dismiss() {
        super.dismiss()
        shownAt = -1
        // Removing the post keeps a pending timer from firing after a manual dismiss, such as a
        // tap on the card.
        activity.window?.decorView?.removeCallbacks(
            postedDismiss
        )
    }

    // Base class behaviour, bypassing this class's timer handling
    private fun superDismiss() {
        super.dismiss()
    }

    private fun superAddStatusBarPadding() {
        super.addStatusBarPadding()
    }

    companion object {
        @JvmStatic
        fun resetAndDismiss(popup: AutoDismissPopup) {
            // Clears shownAt but leaves any already posted postedDismiss in place.
            popup.shownAt = -1L
            popup.superDismiss()
        }

        @JvmStatic
        fun dismissDirectly(popup: AutoDismissPopup) {
            popup.superDismiss()
        }

        @JvmStatic
        fun addStatusBarPaddingDirectly(popup: AutoDismissPopup) {
            popup.superAddStatusBarPadding()
        }
    }
}
