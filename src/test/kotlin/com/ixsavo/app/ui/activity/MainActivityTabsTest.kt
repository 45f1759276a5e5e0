package com.ixsavo.app.ui.activity

import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import app.lorbefen.TabType
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.fragment.home.HomeAssistanceFragment
import com.ixsavo.app.ui.fragment.home.HomeProfileFragment
import com.ixsavo.app.ui.fragment.home.HomeRemoteDeviceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * After login the home shell shows its tabs, each labelled for its page, and a finger tap on a tab shows that
 * page and draws that tab (icon and label) apart from the others.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTabsTest {
    @Test
    fun homeShowsTheTabsAndATapSwitchesThePage() {
        val main = HomeTabs.open(SignIn.signIn(), 3)
        assertEquals(listOf(TabType.Device, TabType.Assist, TabType.Mine), main.tabs)
        assertEquals(3, main.binding.pager.adapter!!.count)
        assertEquals(listOf("Devices" to HomeRemoteDeviceFragment::class.java, "Assistance" to HomeAssistanceFragment::class.java,
            "Me" to HomeProfileFragment::class.java), HomeTabs.labelledPages(main))

        val tab = main.binding.tabLayout.getTabAt(2)!!.view
        val at = IntArray(2).also { tab.getLocationInWindow(it) }
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            main.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, action, at[0] + tab.width / 2f, at[1] + tab.height / 2f, 0))
        SignIn.idle()
        assertEquals(TabType.Mine, main.currentTab)
        assertEquals(2, main.binding.pager.currentItem)
        assertTrue(main.fragmentStore.fragments.find(TabType.Mine)!!.isResumed)

        // How each tab is drawn now: its icon's colour in the icon's current state, and its label's colour.
        val looks = main.tabs.indices.map { i ->
            HomeTabs.tab(main, i).let { (it.iconView.drawable.current as? ColorDrawable)?.color to it.labelView.currentTextColor }
        }
        assertEquals("the two other tabs look alike", looks[0], looks[1])
        assertNotEquals("the selected tab's icon", looks[0].first, looks[2].first)
        assertNotEquals("the selected tab's label", looks[0].second, looks[2].second)
    }
}
