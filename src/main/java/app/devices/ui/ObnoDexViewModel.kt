package app.devices.ui

import android.annotation.SuppressLint
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import cloud.welrolor.CloudDiscoveryTabData
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryPageFragment
import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment

/**
 * The ViewPager2 adapter of a tabbed page, picked by [kind]:
 * - 0: the cloud PC discovery page (ObnoDexDiscoveryFragment), one ObnoDexDiscoveryPageFragment per
 *   pc type group in [pages];
 * - 1: the session keyboard page (ScreenKeyboardFragment), one page per keyboard type of the
 *   fragment (docked, fullscreen, floating).
 */
class ObnoDexViewModel(private val fragment: Fragment, private val kind: Int = 0) : FragmentStateAdapter(fragment) {

    /** The discovery tabs shown as pages (kind 0); setting them redraws the pager. */
    internal var pages: List<CloudDiscoveryTabData> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** The discovery tabs, under the name the tab listener reads them by. */
    val items: List<*>
        get() = pages

    override fun getItemCount(): Int = when (kind) {
        1 -> (fragment as ScreenKeyboardFragment).keyboardTypes.size
        else -> pages.size
    }

    override fun createFragment(position: Int): Fragment = when (kind) {
        1 -> (fragment as ScreenKeyboardFragment).keyboardTypes[position].newFragment()
        else -> {
            val tab = pages[position]
            // The page's view model reads the group code; its "deviceId" is the group type its
            // games page opens with (the same code).
            ObnoDexDiscoveryPageFragment().apply {
                arguments = bundleOf("pcTypeGroupCode" to tab.pcTypeGroupCode, "deviceId" to tab.pcTypeGroupCode)
            }
        }
    }

    // Discovery pages are keyed by their group code, so a new tab list keeps the pages of groups
    // that stay and drops the others.
    override fun getItemId(position: Int): Long = when (kind) {
        1 -> position.toLong()
        else -> pages[position].pcTypeGroupCode.hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean = when (kind) {
        1 -> itemId in 0 until itemCount
        else -> pages.any { it.pcTypeGroupCode.hashCode().toLong() == itemId }
    }
}
