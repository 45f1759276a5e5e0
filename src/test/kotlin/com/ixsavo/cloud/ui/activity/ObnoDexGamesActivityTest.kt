package com.ixsavo.cloud.ui.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.alibaba.android.arouter.launcher.ARouter
import com.ixsavo.account.ui.activity.SignIn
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
import java.time.Duration

/**
 * Job 52: the games page of a cloud PC group lists the server's recommended games; tapping a game
 * opens its spec page, which shows the PC types the game runs on.
 */
@RunWith(RobolectricTestRunner::class)
class ObnoDexGamesActivityTest {

    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(view: View): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        roots(view).forEach { walk(it.semanticsOwner.rootSemanticsNode) }
        return out
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper with the clock moving (Compose gets its frames) until [done] holds. */
    private fun waitFor(what: String, state: () -> Any?, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what ${state()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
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
        fun shown() = nodes(decor).flatMap { it.texts() }
        waitFor("the games", { shown() to games.viewModel.uiState.value }) {
            // Robolectric does not draw, so the list's layout (where its rows are composed) is run here.
            roots(decor).forEach { it.measureAndLayoutForTest() }
            "Star Racer" in shown()
        }
        val row = nodes(decor).first { it.config.getOrNull(SemanticsActions.OnClick) != null && "Star Racer" in it.texts() }
        row.config.getOrNull(SemanticsActions.OnClick)!!.action!!.invoke()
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
