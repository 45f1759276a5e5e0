package com.ixsavo.cloud.ui.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixsavo.account.ui.activity.SignIn
import app.device.model.MyDevice
import app.home.callbacks.ObnoDexTab
import com.google.android.material.tabs.TabLayout
import com.ixsavo.app.ui.ComposeTree.click
import com.ixsavo.app.ui.ComposeTree.layOut
import com.ixsavo.app.ui.ComposeTree.shown
import com.ixsavo.app.ui.ComposeTree.waitFor
import com.ixsavo.app.ui.activity.GamePcSpecActivity
import com.ixsavo.app.ui.fragment.home.HomeObnoDexFragmentHost
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDevicesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import standin.api.CloudPcGoods
import standin.api.CloudPcGroup
import standin.api.GamePcSpec
import standin.api.RecommendedGame
import standin.api.StandInApi

/**
 * The Discovery page lists the group's recommended games (cached in
 * recommend_games_cache); its "All games" opens the games page of the group, and tapping a game
 * opens its spec page, which shows the PC types the game runs on, with their frame rate and price;
 * a card tapped there and "Add cloud PC" make a PC of that type and show it on the Devices page.
 */
@RunWith(RobolectricTestRunner::class)
class ObnoDexGamesActivityTest {

    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun recommendedGamesOnDiscoveryOpenTheGamesAndTheirPcSpecs() {
        SignIn.signIn()
        val app = RuntimeEnvironment.getApplication()
        val shop = StandInApi.state.cloudCatalog
        shop.addGroup(CloudPcGroup("gaming", "Gaming", listOf(7, 8)), CloudPcGoods(7, "RTX Gaming", 120), CloudPcGoods(8, "Office", 40))
        shop.addGame(RecommendedGame("g1", "Star Racer", "gaming", listOf(GamePcSpec(8, "Low", "1080p", "30"), GamePcSpec(7, "Ultra", "4K", "60", recommend = true))))
        shop.addGame(RecommendedGame("g2", "Moon Farm", "gaming", listOf(GamePcSpec(8, "High", "1080p", "60"))))

        // Discovery: the games' header, the two games, then the two spec cards.
        val home = HomeObnoDexFragmentHost.open()
        val page = HomeObnoDexFragmentHost.openDiscovery(home, rows = 5)
        val list = page.recyclerView!!
        val shown = textViews(list).map { it.text.toString() }
        assertTrue(shown.containsAll(listOf("Popular games", "All games", "Star Racer", "Moon Farm")))
        assertTrue(java.io.File(app.cacheDir, "recommend_games_cache/gaming").readText().contains("Star Racer"))

        // "All games" opens the group's games page.
        textViews(list).first { it.text.toString() == "All games" }.performClick()
        waitFor("the games page to be started", { null }) { shadowOf(page.requireActivity()).peekNextStartedActivity() != null }
        val games = SignIn.start(ObnoDexGamesActivity::class.java, shadowOf(page.requireActivity()).nextStartedActivity)
        val decor = games.window.decorView
        waitFor("the games", { shown(decor) to games.viewModel.uiState.value }) {
            layOut(decor)
            shown(decor).containsAll(listOf("Star Racer", "Moon Farm"))
        }

        // A game tapped on Discovery opens its spec page.
        var row: View = textViews(list).first { it.text.toString() == "Star Racer" }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        waitFor("the spec page to be started", { null }) { shadowOf(page.requireActivity()).peekNextStartedActivity() != null }
        val opened = shadowOf(page.requireActivity()).nextStartedActivity
        assertEquals(GamePcSpecActivity::class.java.name, opened.component?.className)

        // So does a game tapped on the games page.
        click(decor, "Star Racer")
        waitFor("the spec page from the games page", { null }) { shadowOf(games).peekNextStartedActivity() != null }
        val spec = SignIn.start(GamePcSpecActivity::class.java, shadowOf(games).nextStartedActivity)
        val cards = spec.binding.rvSpec
        fun cardNames() = textViews(cards).filter { it.id == com.ixsavo.app.R.id.tv_name }.map { it.text.toString() }
        waitFor("the spec cards", { cardNames() to spec.specAdapter.items }) {
            cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            cards.layout(0, 0, 1080, 1920)
            cardNames().size == 2
        }
        assertEquals(listOf("Office", "RTX Gaming"), cardNames())
        // The list loaded: no Retry; each card's figures say what they are.
        assertEquals(View.GONE, spec.binding.tvRetry.visibility)
        val figures = textViews(cards).filter { it.id == com.ixsavo.app.R.id.tv_description || it.id == com.ixsavo.app.R.id.tv_note }.map { it.text.toString() }
        assertEquals(listOf("30 FPS", "40 / hour", "60 FPS", "120 / hour"), figures)

        // The second card tapped, "Add cloud PC" makes a PC of its type; the cloud PC tab then shows its Devices page with the new PC.
        var card: View = textViews(cards).first { it.text.toString() == "RTX Gaming" }
        while (!card.hasOnClickListeners()) card = card.parent as View
        card.performClick()
        // The adding dialog's animation asks for a frame on every frame; frames wait for the clock here.
        ShadowChoreographer.setPaused(true)
        spec.binding.tvAdd.performClick()
        fun made() = StandInApi.state.devicesOf(SignIn.userId()).firstOrNull { it.cloud != null }
        val devices = (home.tabFragments.value as Map<*, *>)[ObnoDexTab.Devices] as ObnoDexDevicesFragment
        waitFor("the new PC on the Devices page", { made() to devices.deviceAdapter.content }) {
            devices.deviceAdapter.content.any { (it as MyDevice).deviceId == made()?.deviceId }
        }
        assertEquals(7, made()!!.cloud!!.pcType)
        assertEquals(0, home.requireView().findViewById<TabLayout>(com.ixsavo.app.R.id.tabs).selectedTabPosition)
    }
}
