package com.ixsavo.cloud.ui.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.ComposeTree.layOut
import com.ixsavo.app.ui.ComposeTree.shown
import com.ixsavo.app.ui.ComposeTree.waitFor
import com.ixsavo.app.ui.activity.GamePcSpecActivity
import com.ixsavo.app.ui.fragment.home.HomeObnoDexFragmentHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.CloudPcGoods
import standin.api.CloudPcGroup
import standin.api.GamePcSpec
import standin.api.RecommendedGame
import standin.api.StandInApi

/**
 * Job 52: the Discovery page lists the group's recommended games (cached in
 * recommend_games_cache); its "All games" opens the games page of the group, and tapping a game
 * opens its spec page, which shows the PC types the game runs on, with their frame rate and price.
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

        val spec = SignIn.start(GamePcSpecActivity::class.java, opened)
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
    }
}
