package com.ixsavo.app.ui.activity

import app.lorbefen.TabType
import app.prefs.AppPreferences
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.fragment.home.HomeAssistanceFragment
import com.ixsavo.app.ui.fragment.home.HomeObnoDexFragment
import com.ixsavo.app.ui.fragment.home.HomeProfileFragment
import com.ixsavo.app.ui.fragment.home.HomeRemoteDeviceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.StandInApi
import standin.api.addCloudPc

/** A user whose cloud-PC switch (ui_switch) is on gets the Cloud PC tab on the first home screen after login, and it shows the cloud PC page; the user moves on from it to Devices and Me. */
@RunWith(RobolectricTestRunner::class)
class MainActivityCloudPcTabTest {
    @Test
    fun aUserWithACloudPcGetsTheCloudPcTab() {
        // The user owns a cloud PC before signing in, so the server's switch is on for them.
        val user = StandInApi.state.userForGoogle("g-ada@example.com", "ada@example.com", "Ada", "Ada")
        StandInApi.state.addCloudPc(user.userId, 7)
        // The cloud plugin's sync stores the switch after login, maybe only once home shows: its first start gets the tab.
        val next = SignIn.signIn()
        val main = HomeTabs.open(next, 4)
        assertTrue(AppPreferences.store.getString("key_cloud_pc_user_switch", null)!!.contains(user.userId))
        assertEquals(listOf("Devices" to HomeRemoteDeviceFragment::class.java, "Assistance" to HomeAssistanceFragment::class.java,
            "Cloud PC" to HomeObnoDexFragment::class.java, "Me" to HomeProfileFragment::class.java), HomeTabs.labelledPages(main))

        main.binding.tabLayout.getTabAt(2)!!.view.performClick()
        SignIn.idle()
        assertEquals(TabType.ObnoDex, main.currentTab)
        assertTrue(main.fragmentStore.fragments.find(TabType.ObnoDex)!!.isResumed)

        // Then Devices, then Me: the cloud PC page, kept while Devices shows, doesn't crash on the way.
        main.binding.tabLayout.getTabAt(0)!!.view.performClick()
        SignIn.idle()
        main.binding.tabLayout.getTabAt(3)!!.view.performClick()
        SignIn.idle()
        assertEquals(TabType.Mine, main.currentTab)
        assertTrue(main.fragmentStore.fragments.find(TabType.Mine)!!.isResumed)
    }
}
