package adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.dpToPx
import inputs.KeyUtils

/**
 * The add-shortcut page's key list, in pages as wide as the list (the page marks below it count
 * them): the keys from [keys] (the named keys of KeyUtils.defaultKeys while that list is empty),
 * [PAGE_SIZE] to a page, one label each. The key equal to [lastKey] (the last part of the typed
 * combination) is shown selected; a tapped key goes to [onKey]. [isLandscape] picks the larger
 * padding of the landscape layout.
 */
class SkAddKeyAdapter(
    private val isLandscape: Boolean,
    private val lastKey: () -> String?,
    private val keys: () -> List<String>,
) : RecyclerView.Adapter<SkAddKeyAdapter.PageHolder>() {

    /** Takes the name of a tapped key. */
    var onKey: (String) -> Unit = {}

    class PageHolder(val page: LinearLayout) : RecyclerView.ViewHolder(page)

    private fun items(): List<String> = keys().ifEmpty { KeyUtils.defaultKeys.value.map { it.name } }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val page = LinearLayout(parent.context)
        page.orientation = LinearLayout.HORIZONTAL
        page.gravity = Gravity.CENTER_VERTICAL
        // Exactly the list's width: the page fills the list, whatever space the list's decoration asks
        // after it (MATCH_PARENT would shrink the page by that space).
        page.layoutParams = RecyclerView.LayoutParams(parent.measuredWidth, ViewGroup.LayoutParams.MATCH_PARENT)
        return PageHolder(page)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        holder.page.removeAllViews()
        val resources = holder.page.resources
        val padding = dpToPx(resources, if (isLandscape) 8 else 4)
        val margin = dpToPx(resources, 4)
        for (key in items().drop(position * PAGE_SIZE).take(PAGE_SIZE)) {
            val label = TextView(holder.page.context)
            label.text = key
            label.gravity = Gravity.CENTER
            label.textSize = 16f
            // A long name ("Caps Lock") takes two lines on a narrow page.
            label.maxLines = 2
            label.minHeight = dpToPx(resources, 56)
            label.setTextColor(android.content.res.ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                intArrayOf(0xFF00B8A9.toInt(), 0xFF222222.toInt()),
            ))
            // Each key a light tile, so the labels read as keys to tap.
            label.background = android.graphics.drawable.GradientDrawable().apply {
                setColor(0xFFF0F0F0.toInt())
                cornerRadius = dpToPx(resources, 4).toFloat()
            }
            label.setPadding(padding, padding, padding, padding)
            label.isSelected = key.equals(lastKey(), ignoreCase = true)
            label.setOnClickListener { onKey(key) }
            holder.page.addView(label, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                setMargins(margin, 0, margin, 0)
            })
        }
        // Measured at the list's width now, so the list's decoration (which centres an item by its
        // measured width) sees a full-width page and adds no space after it.
        holder.page.measure(
            View.MeasureSpec.makeMeasureSpec(holder.page.layoutParams.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
    }

    override fun getItemCount(): Int = (items().size + PAGE_SIZE - 1) / PAGE_SIZE

    private companion object {
        /** Ten named keys make the list's two pages. */
        const val PAGE_SIZE = 5
    }
}
