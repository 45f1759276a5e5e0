package com.ixsavo.app.ui.activity

import app.lorbefen.TabType
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.fragment.home.HomeAssistanceFragment
import com.ixsavo.app.ui.fragment.home.HomeProfileFragment
import com.ixsavo.app.ui.fragment.home.HomeRemoteDeviceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 3: after login the home shell shows its tabs, each labelled for its page, and picking a tab shows that page. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTabsTest {
    @Test
    fun homeShowsTheTabsAndATapSwitchesThePage() {
        val main = HomeTabs.open(SignIn.signIn(), 3)
        assertEquals(listOf(TabType.Device, TabType.Assist, TabType.Mine), main.tabs)
        assertEquals(3, main.binding.pager.adapter!!.count)
        assertEquals(listOf("Devices" to HomeRemoteDeviceFragment::class.java, "Assistance" to HomeAssistanceFragment::class.java,
            "Me" to HomeProfileFragment::class.java), HomeTabs.labelledPages(main))

        main.binding.tabLayout.getTabAt(2)!!.select()
        SignIn.idle()
        assertEquals(TabType.Mine, main.currentTab)
        assertEquals(2, main.binding.pager.currentItem)
        assertTrue(main.fragmentStore.fragments.find(TabType.Mine)!!.isResumed)
    }
}
