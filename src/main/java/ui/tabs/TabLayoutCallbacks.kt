package ui.tabs

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import java.lang.ref.WeakReference

/**
 * Moves the tab indicator with the pager's swipes and selects the tab of the page that settles.
 * The indicator only follows a drag; a programmatic page change jumps straight to its tab.
 */
class TabLayoutPageChangeCallback(tabLayout: TabLayout) : ViewPager2.OnPageChangeCallback() {
    private val tabLayoutRef = WeakReference(tabLayout)
    private var previousScrollState = ViewPager2.SCROLL_STATE_IDLE
    private var scrollState = ViewPager2.SCROLL_STATE_IDLE

    override fun onPageScrollStateChanged(state: Int) {
        previousScrollState = scrollState
        scrollState = state
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val tabLayout = tabLayoutRef.get() ?: return
        // The text selection follows only a drag that is still going on; the indicator also
        // follows a settling drag, but not a jump made in code.
        val updateText = scrollState != ViewPager2.SCROLL_STATE_SETTLING ||
            previousScrollState == ViewPager2.SCROLL_STATE_DRAGGING
        val updateIndicator = !(scrollState == ViewPager2.SCROLL_STATE_SETTLING &&
            previousScrollState == ViewPager2.SCROLL_STATE_IDLE)
        tabLayout.setScrollPosition(position, positionOffset, updateText, updateIndicator)
    }

    override fun onPageSelected(position: Int) {
        val tabLayout = tabLayoutRef.get() ?: return
        if (tabLayout.selectedTabPosition != position && position < tabLayout.tabCount) {
            val updateIndicator = scrollState == ViewPager2.SCROLL_STATE_IDLE ||
                (scrollState == ViewPager2.SCROLL_STATE_SETTLING &&
                    previousScrollState == ViewPager2.SCROLL_STATE_IDLE)
            tabLayout.selectTab(tabLayout.getTabAt(position), updateIndicator)
        }
    }
}

/** Shows the page of the tab the user selects, scrolling to it when [smoothScroll] is true. */
class ViewPagerOnTabSelectedListener(
    private val viewPager: ViewPager2,
    private val smoothScroll: Boolean,
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        viewPager.setCurrentItem(tab.position, smoothScroll)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
