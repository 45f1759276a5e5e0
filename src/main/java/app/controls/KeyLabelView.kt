/*
 * Square key view that shows either a gamepad icon or a title line above a name line, sized from
 * the inherited currentSize. setKeyBinding chooses between the two. The four gamepad names get a
 * centred ImageView at 60% of the size. Other keys get a vertical LinearLayout, created on demand
 * by ensureContainer, with text views added the first time each is needed. onRateChanged later
 * rescales the text, the icon and the view itself, and selection tints the icon red.
 */
package app.controls

import com.ixsavo.app.R
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.inputfilter.KeyMappingUtils
import androidx.core.content.res.ResourcesCompat as ColorResources
import app.util2.resColor
import app.util2.resDrawable

class KeyLabelView(context: Context) : VkWidget(context, null, 0) {

    var titleView: TextView? = null
    var nameView: TextView? = null
    var iconView: ImageView? = null

    var container: LinearLayout? = null

    init {

        layoutParams = ViewGroup.LayoutParams(
            currentSize,
            currentSize
        )
        setBackgroundResource(R.drawable.bg_key)

    }

    /**
     * Creates the container at most once, filling this view; the text setters call it first, and
     * their container!! calls rely on that.
     */
    fun ensureContainer() {
        if (container == null) {
            container = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER

                this@KeyLabelView.addView(
                    this,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
            }
        }
    }

    override val maxVKSize
        get() = 104

    override val minVKSize
        get() = 28

    override val vkPadding: Int
        get() = 4

    /**
     * Creates the single-line name view on first use, appended after any title, then shows the
     * localized form of keyName from KeyMappingUtils.
     */
    private fun setKeyName(keyName: String) {
        ensureContainer()

        if (nameView == null) {
            nameView = TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                setTextColor(ColorResources.getColor(resources, R.color.colorOnSurface, null))
                textSize = currentNameTextSize
                container!!.addView(this)
            }
        }
        nameView?.text = KeyMappingUtils.getLocalizedKeyName(
            keyName,
            resources
        )
    }

    private fun setKeyTitle(title: String) {
        ensureContainer()

        if (titleView == null) {
            titleView = TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                setTextColor(ColorResources.getColor(resources, R.color.colorPrimary, null))
                textSize = currentTitleTextSize

                // Index 0 keeps the title above the name even when the name view was added first.
                container!!.addView(this, 0)
            }
        }

        titleView?.text = title
        // Matches the title's selected state to this view's state at the time of the call.
        titleView?.isSelected = isSelected
        // A blank title removes its row, so the name sits centred on its own.
        titleView?.visibility = if (title.isBlank()) View.GONE else View.VISIBLE
    }

    /**
     * After the base class passes selection to children, tints the icon with colorRed while
     * selected and clears the tint otherwise.
     */
    override fun dispatchSetSelected(selected: Boolean) {
        super.dispatchSetSelected(selected)
        if (isSelected) {
            iconView?.setColorFilter(resColor(R.color.colorRed))
        } else {
            iconView?.clearColorFilter()
        }
    }

    /**
     * Reads the current sizes again, so it must run after currentSize and the text sizes have
     * changed.
     */
    override fun onRateChanged() {
        // 更新文字大小
        nameView?.textSize = currentNameTextSize
        titleView?.textSize = currentTitleTextSize

        // 更新图标大小
        iconView?.let {
            // The cast holds because setIconDrawable always gives the icon FrameLayout params.
            val lp = it.layoutParams as FrameLayout.LayoutParams
            // Example: currentSize 100 gives a 60-pixel icon; truncation makes 99 give 59, since
            // 99 × 0.6 is 59.4.
            lp.width = (currentSize * 0.6f).toInt()
            lp.height = (currentSize * 0.6f).toInt()
            it.layoutParams = lp
        }

        // 更新整体大小
        val lp = layoutParams
        lp.width = currentSize
        lp.height = currentSize
        layoutParams = lp
    }

    /**
     * The icon goes directly into this view rather than the container, centred and stretched by
     * FIT_XY; later calls only swap the drawable.
     */
    fun setIconDrawable(icon: Drawable) {
        if (iconView == null) {
            iconView = ImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_XY
                layoutParams = FrameLayout.LayoutParams(
                    (currentSize * 0.6f).toInt(),
                    (currentSize * 0.6f).toInt()
                ).apply {
                    gravity = Gravity.CENTER
                }
                // ImageView has no addView, so inside apply this call resolves to the enclosing
                // KeyLabelView.
                addView(this)
            }
        }
        iconView?.setImageDrawable(icon)
    }

    fun setKeyBinding(keyName: String, title: String) {
        // Only these four gamepad names map to icons; an icon returns before any title or name is
        // set.
        val drawable = when (keyName) {

            "gamepad_xbox" -> resDrawable(R.drawable.ic_controller_xbox_button)
            "gamepad_ps" -> resDrawable(R.drawable.ic_controller_ps_button)
            "gamepad_start" -> resDrawable(R.drawable.ic_controller_start_button)
            "gamepad_back" -> resDrawable(R.drawable.ic_controller_back_button)

            else -> null
        }
        if (drawable != null) {
            setIconDrawable(drawable)
            return
        }
        // With a title, shows the title over the localized name; without one, the raw keyName
        // becomes the title and the name row is hidden.
        if (title.isNotBlank()) {
            setKeyTitle(title)
            setKeyName(keyName)
            nameView?.visibility = View.VISIBLE
        } else {
            setKeyTitle(keyName)
            nameView?.visibility = View.GONE
        }
    }
}
