package com.ixsavo.cloud.ui.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.ComposeTree.click
import com.ixsavo.app.ui.ComposeTree.layOut
import com.ixsavo.app.ui.ComposeTree.shown
import com.ixsavo.app.ui.ComposeTree.waitFor
import com.ixsavo.app.ui.activity.GamePcSpecActivity
import org.junit.Assert.assertEquals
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
 * Job 52: the games page of a cloud PC group lists the server's recommended games; tapping a game
 * opens its spec page, which shows the PC types the game runs on.
 */
@RunWith(RobolectricTestRunner::class)
class ObnoDexGamesActivityTest {

    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aRecommendedGameOpensThePcSpecsItRunsOn() {
        SignIn.signIn()
        val app = RuntimeEnvironment.getApplication()
        val shop = StandInApi.state.cloudCatalog
        shop.addGroup(CloudPcGroup("gaming", "Gaming", listOf(7, 8)), CloudPcGoods(7, "RTX Gaming", 120), CloudPcGoods(8, "Office", 40))
        shop.addGame(RecommendedGame("g1", "Star Racer", "gaming", listOf(GamePcSpec(8, "Low", "1080p", "30"), GamePcSpec(7, "Ultra", "4K", "60", recommend = true))))

        // The discovery page's games entry opens the page so: its route, with the tab's group.
        ARouter.getInstance().build("/cloud/ObnoDexGamesActivity").withString("group_type", "gaming").navigation(app)
        waitFor("the games page to be started", { null }) { shadowOf(app).peekNextStartedActivity() != null }
        val games = SignIn.start(ObnoDexGamesActivity::class.java, shadowOf(app).nextStartedActivity)

        val decor = games.window.decorView
        waitFor("the games", { shown(decor) to games.viewModel.uiState.value }) {
            layOut(decor)
            "Star Racer" in shown(decor)
        }
        click(decor, "Star Racer")
        waitFor("the spec page to be started", { null }) { shadowOf(games).peekNextStartedActivity() != null }
        val opened = shadowOf(games).nextStartedActivity
        assertEquals(GamePcSpecActivity::class.java.name, opened.component?.className)

        val spec = SignIn.start(GamePcSpecActivity::class.java, opened)
        val list = spec.binding.rvSpec
        fun cardNames() = textViews(list).filter { it.id == com.ixsavo.app.R.id.tv_name }.map { it.text.toString() }
        waitFor("the spec cards", { cardNames() to spec.specAdapter.items }) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            cardNames().size == 2
        }
        assertEquals(listOf("Office", "RTX Gaming"), cardNames())
    }
}
