/*
 * Wraps a tab strip in a rounded frame layout and builds each tab from a custom view holding a
 * title, an optional description and dividers between neighbours. The view binding is inflated
 * into this layout on first use, which happens in the constructor, so every later method works on
 * the same tab strip. setTabs rebuilds all tabs and then selects one. The indicator methods swap
 * the indicator drawable and call the recursive disable or enable helpers, and onLayout keeps the
 * indicator as tall as the strip.
 */
package com.ixsavo.widget.view

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.recycler.ui.TabSelectionListener
import app.recycler.ui.TextItem
import databinding.TextTabLayoutBinding
import app.ui3.disableRecursively
import app.ui3.enableRecursively
import app.ui3.forEachView
import app.ui3.getColorCompat
import app.ui3.setMarginsOrKeep as setMargins

class TextTabLayout(context: Context, attrs: AttributeSet? = null) :
    RoundCornerFrameLayout(context, attrs) {

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Inflated with attachToRoot true, so reading it the first time adds the layout as a child of
     * this view.
     */
    private val binding: TextTabLayoutBinding by lazy {
        TextTabLayoutBinding.inflate(
            LayoutInflater.from(context),
            this@TextTabLayout,
            true
        )
    }

    var onTabSelected : ((Int) -> Unit)? = null
        private set

    init {
        // A background set in XML is kept; only a missing one gets the default colour.
        if (background == null) {
            setBackgroundColor(getColorCompat(2131099886))
        }
        binding.tabLayout.addOnTabSelectedListener(TabSelectionListener(0, this))

    }

    fun setPrimaryIndicator(){
        disableRecursively()
        binding.tabLayout.setSelectedTabIndicator(2131230997)
    }

    fun setSecondaryIndicator(){
        enableRecursively()
        binding.tabLayout.setSelectedTabIndicator(2131230996)
    }

    fun setTabDescription(index: Int, desc: String) {
        // Does nothing when no tab exists at the index or the tab has no custom view, for example
        // before setTabs has run.
        val view = binding.tabLayout.getTabAt(index)?.customView ?: return
        view.findViewById<TextView>(2131363068).text = desc
    }

    fun setTabs(tabs: List<TextItem>, selectIndex: Int = DEFAULT_INDEX, tabsToDisable : Set<Int>? = null) {
        // Old tabs are removed first, so repeated calls replace the set rather than append to it.
        binding.tabLayout.removeAllTabs()
        tabs.forEachIndexed { index, item ->
            binding.tabLayout.addTab(
                binding.tabLayout.newTab().also { tab ->
                    val view = createTabContent(tab.view)
                    // Look up the tab's child views, failing like a generated view binding would
                    val leftDivider: View = ViewBindings.findChildViewById<View>(view, 2131362551)
                        ?: throw missingViewError(view, 2131362551)
                    val rightDivider: View = ViewBindings.findChildViewById<View>(view, 2131362887)
                        ?: throw missingViewError(view, 2131362887)
                    val tabDesc: AppCompatTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363068)
                        ?: throw missingViewError(view, 2131363068)
                    val tabTitle: AppCompatTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363071)
                        ?: throw missingViewError(view, 2131363071)
                    val root = view as ConstraintLayout
                    // With three tabs, tab 0 shows only its right divider, tab 1 shows both and
                    // tab 2 shows only its left one.
                    rightDivider.visibility =
                        if (index != tabs.size - 1) View.VISIBLE else View.GONE
                    leftDivider.visibility =
                        if (index != 0) View.VISIBLE else View.GONE
                    tabTitle.text = item.title
                    tabDesc.text = item.desc
                    tabDesc.visibility = if (tabDesc.text.isNotEmpty()) VISIBLE else GONE
                    tab.customView = root
                    // A tab is disabled only when its index is in tabsToDisable; a null or empty
                    // set keeps every tab enabled.
                    val enableState = tabsToDisable.isNullOrEmpty() || !tabsToDisable.contains(index)
                    tab.view.forEachView { it.isEnabled = enableState }
                }
            , binding.tabLayout.tabCount == 0)

        }

        // The first tab added is selected through addTab's flag, and this call then moves the
        // selection; an index outside the tabs finds no tab and is ignored.
        setSelectIndex(selectIndex)
    }

    /**
     * After a layout pass that changed the bounds, the indicator is set to the full height of
     * the tab strip (setting it requests another layout, so it is not set on every pass).
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (changed) binding.tabLayout.setSelectedTabIndicatorHeight(
            binding.tabLayout.height
        )
    }

    private fun createTabContent(parent: ViewGroup?): View =
        (LayoutInflater.from(context).inflate(2131558709, parent, false))

    private fun missingViewError(root: View, id: Int) =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    fun setOnTabSelectedListener(onTabSelected: Function1<Int, Unit>) {
        // Stored only here, since the property's setter is private.
        this.onTabSelected = onTabSelected
    }

    fun setSelectIndex(index: Int) {
        binding.tabLayout.getTabAt(index)?.select()
    }

    fun setTabBackground(res: Int) {
        binding.tabLayout.setBackgroundResource(res)
    }

    fun setTabLayoutMargin(margin: Int) {
        binding.tabLayout.setMargins(margin, margin, margin, margin)
    }
}
