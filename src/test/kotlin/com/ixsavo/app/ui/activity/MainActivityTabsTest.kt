package com.ixsavo.app.ui.activity

import app.lorbefen.TabType
import com.ixsavo.account.ui.activity.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 3: after login the home shell shows its tabs, and picking a tab shows that tab's page. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTabsTest {
    @Test
    fun homeShowsTheTabsAndATapSwitchesThePage() {
        val home = SignIn.signIn()
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        val main = SignIn.start(MainActivity::class.java, home)

        SignIn.waitFor("the tab strip", { "tabs=${main.tabs}" }) { main.binding.tabLayout.tabCount == 3 }
        assertEquals(listOf(TabType.Device, TabType.Assist, TabType.Mine), main.tabs)
        assertEquals(3, main.binding.pager.adapter!!.count)

        main.binding.tabLayout.getTabAt(2)!!.select()
        SignIn.idle()
        assertEquals(TabType.Mine, main.currentTab)
        assertEquals(2, main.binding.pager.currentItem)
        assertTrue(main.fragmentStore.fragments.find(TabType.Mine)!!.isResumed)
    }
}
