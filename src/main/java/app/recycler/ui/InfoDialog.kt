/*
 * Builds an overlay, either full width or 518dp wide, that shows one icon, title and message taken
 * from resource ids. The narrower width applies on tablets or in landscape. The card is inflated
 * from ToolbarBinding into contentLayout with 9dp padding on every side.
 */
package app.recycler.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.core.BaseActivity
import app.executors.ActivityUtils
import app.ui.binding.ToolbarBinding
import app.util2.ContextUtil
import app.util2.dpToPx
import app.util2.resDrawable
import app.util2.resString
class InfoDialog(
    activity: BaseActivity,
    @DrawableRes iconId: Int,
    @StringRes titleId: Int,
    @StringRes messageId: Int,
) : StatusBarOverlay(
        activity,
        if (ContextUtil.isTablet(activity) || ActivityUtils.isLandscape(activity)) {
            dpToPx(518)
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        },
    ) {
    init {
        val binding = ToolbarBinding.inflate(LayoutInflater.from(activity))
        val padding = dpToPx(9)
        contentLayout.setPadding(padding, padding, padding, padding)
        binding.titleView.text = resString(titleId)
        binding.messageView.text = resString(messageId)
        binding.iconView.setImageDrawable(resDrawable(iconId))
        contentLayout.orientationChangeListener = { activity.onLayoutReady() }
        contentLayout.addView(binding.root)
        // A clickable root consumes the touches that land on it.
        binding.root.isClickable = true
    }
}
