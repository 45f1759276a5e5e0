package com.ixsavo.app.ui.fragment.home

import android.graphics.Rect
import android.graphics.drawable.VectorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.device.model.MyDevice
import app.home.callbacks.ObnoDexTab
import app.ui.binding3.RoundCornerImageBinding
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDevicesFragment
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryFragment
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.api.StandInApi
import standin.api.addCloudPc

/** The cloud PC tab's Devices page lists the user's cloud PCs from the server (and not their own PCs), each card readable on screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the cards' pictures
class HomeObnoDexFragmentTest {
    @Test
    fun theDevicesPageListsTheUsersCloudPcs() {
        SignIn.signIn()
        val gaming = StandInApi.state.addCloudPc(SignIn.userId(), 7)
        val office = StandInApi.state.addCloudPc(SignIn.userId(), 8)
        StandInApi.state.bindPc(SignIn.userId(), "Office PC")
        // The gaming PC has a picture on the server; the office PC has none.
        val picture = java.io.File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, "gaming.png")
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(16, 9, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture)
        gaming.wallpaperUrl = picture.toURI().toString()
        val home = HomeObnoDexFragmentHost.open()
        val devices = (home.tabFragments.value as Map<*, *>)[ObnoDexTab.Devices] as ObnoDexDevicesFragment

        SignIn.waitFor("the cloud PCs in the list", { devices.deviceAdapter.content }) {
            devices.deviceAdapter.content.size >= 2
        }
        assertEquals(setOf(gaming.deviceId, office.deviceId), devices.deviceAdapter.content.map { (it as MyDevice).deviceId }.toSet())

        // Each card shows on the phone's screen, its name apart from its status chip.
        SignIn.idle()
        val screen = Rect().also { devices.requireView().getGlobalVisibleRect(it) }
        for (device in listOf(gaming, office)) {
            val name = shownText(devices.requireView(), device.alias)
            val card = name.parent as View
            val chip = card.findViewById<View>(R.id.header)
            assertEquals("Shut down", card.findViewById<TextView>(R.id.subtitle_view).text.toString())
            val nameAt = Rect().also { name.getGlobalVisibleRect(it) }
            val chipAt = Rect().also { chip.getGlobalVisibleRect(it) }
            assertTrue("${device.alias}: $nameAt on $screen", screen.contains(nameAt) && !nameAt.isEmpty)
            assertFalse("${device.alias}: name $nameAt, chip $chipAt", Rect.intersects(nameAt, chipAt))
        }

        // A card shows its PC's picture from the server; a PC without one keeps the plain cover.
        fun cover(pc: standin.api.RemoteDevice) = (shownText(devices.requireView(), pc.alias).parent as View).findViewById<ImageView>(R.id.icon_view_2).drawable
        SignIn.waitFor("the gaming PC's picture on its card", { cover(gaming) }) { cover(gaming) !is VectorDrawable }
        assertTrue(cover(office) is VectorDrawable)
    }

    private fun shownText(root: View, text: String): TextView =
        if (root is TextView && root.isShown && root.text.toString() == text) root
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { runCatching { shownText(g.getChildAt(it), text) }.getOrNull() } }
            ?: throw NoSuchElementException(text)
}

/** Hosts the cloud PC tab in a plain activity with the app's theme, resumed so its content is built. */
object HomeObnoDexFragmentHost {
    fun open(): HomeObnoDexFragment {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val activity = controller.get()
        activity.setTheme(R.style.AppTheme)
        val fragment = HomeObnoDexFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        controller.start().resume().visible()
        SignIn.idle()
        return fragment
    }

    /**
     * On the opened tab with no cloud PC yet: the "add cloud PC" card opens Discovery; returns its
     * first page once it lists [rows] rows, laid out on a phone-sized screen.
     */
    fun openDiscovery(home: HomeObnoDexFragment, rows: Int): ObnoDexDiscoveryPageFragment {
        val devices = (home.tabFragments.value as Map<*, *>)[ObnoDexTab.Devices] as ObnoDexDevicesFragment
        val discovery = (home.tabFragments.value as Map<*, *>)[ObnoDexTab.Discovery] as ObnoDexDiscoveryFragment
        SignIn.waitFor("the devices page") { devices.isResumed }
        (devices.binding.footerView as RoundCornerImageBinding).addObnoDex.performClick()
        fun page() = discovery.childFragmentManager.fragments.filterIsInstance<ObnoDexDiscoveryPageFragment>().firstOrNull()
        SignIn.waitFor("the discovery rows", { page()?.contentAdapter?.items }) {
            page()?.contentAdapter?.items?.size == rows
        }
        val list = page()!!.recyclerView!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2400)
        return page()!!
    }
}
