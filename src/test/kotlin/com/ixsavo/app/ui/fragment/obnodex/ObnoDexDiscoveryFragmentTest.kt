package com.ixsavo.app.ui.fragment.obnodex

import android.os.Looper
import app.devices.ui.SpecCardItem
import cards.SpecCardViewHolder
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.fragment.home.HomeObnoDexFragmentHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.api.CloudPcGoods
import standin.api.CloudPcGroup
import standin.api.StandInApi

/**
 * With no cloud PC yet, the "add cloud PC" card opens Discovery, which shows the spec cards
 * of GET goods/pc with their prices per hour; tapping one creates a cloud PC of that spec on the
 * server.
 */
@RunWith(RobolectricTestRunner::class)
class ObnoDexDiscoveryFragmentTest {
    @Test
    fun aSpecCardTappedInDiscoveryCreatesThatCloudPc() {
        SignIn.signIn()
        StandInApi.state.cloudCatalog.addGroup(
            CloudPcGroup("gaming", "Gaming", listOf(7, 8)),
            CloudPcGoods(7, "RTX Gaming", 120, tags = listOf("4K")),
            CloudPcGoods(8, "Office", 40),
        )
        val home = HomeObnoDexFragmentHost.open()
        val page = HomeObnoDexFragmentHost.openDiscovery(home, rows = 2)
        assertEquals(listOf("RTX Gaming", "Office"), page.contentAdapter.items.map { (it as SpecCardItem).name })
        val first = page.recyclerView!!.findViewHolderForAdapterPosition(0) as SpecCardViewHolder
        assertEquals("120 / hour", first.binding.titleView.text.toString())

        first.binding.footerView.performClick()
        // Once created, the list scrolls to the new PC and keeps the main looper busy under Robolectric,
        // so the looper runs a bounded number of tasks per wait here instead of idling.
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 15_000
        while (StandInApi.state.devicesOf(SignIn.userId()).none { it.cloud?.pcType == 7 }) {
            check(System.currentTimeMillis() < end) { "timed out waiting for the cloud PC to be created" }
            repeat(50) { if (!looper.isIdle) looper.runOneTask() }
            Thread.sleep(20)
        }
    }
}
