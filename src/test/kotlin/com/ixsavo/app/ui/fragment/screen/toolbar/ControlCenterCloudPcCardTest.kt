package com.ixsavo.app.ui.fragment.screen.toolbar

import android.os.Looper
import android.view.MotionEvent
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.databinding.FragmentScreenToolbarBinding
import com.ixsavo.app.ui.ComposeTree
import com.ixsavo.app.ui.fragment.screen.ScreenSession
import com.ixsavo.app.ui.fragment.screen.ScreenToolbarFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.api.StandInApi
import standin.api.addCloudPc
import java.time.Duration

/**
 * In a session on a running cloud PC, the floating button's control centre opens with
 * the cloud PC card: the PC's used time (counting on from its cost sample) and the greeting of the
 * signed-in user.
 */
@RunWith(RobolectricTestRunner::class)
class ControlCenterCloudPcCardTest {
    @Test
    fun theControlCentreShowsTheCloudPcsUsedTime() {
        val opened = ScreenSession.open { userId ->
            StandInApi.state.addCloudPc(userId, 7).apply {
                online = true
                cloud!!.status = "RUNNING"
                cloud!!.bootedAt = System.currentTimeMillis() / 1000
                cloud!!.usedSeconds = 3600
            }
        }
        SignIn.waitFor("the cloud PC's info", { opened.activity.viewModel.costInfoFlow?.value }) {
            opened.activity.viewModel.costInfoFlow?.value != null
        }
        val toolbar = opened.screen.supportFragmentManager.findFragmentByTag("ScreenToolbarFragment") as ScreenToolbarFragment
        val binding = FragmentScreenToolbarBinding.bind(toolbar.requireView())

        ScreenSession.touch(binding.floating, MotionEvent.ACTION_DOWN)
        ScreenSession.touch(binding.floating, MotionEvent.ACTION_UP)
        // the toolbar's buttons drop taps within 500 ms of the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        binding.toolbar.itemViews[0]!!.rootLayout.performClick()
        fun controlCentre() = toolbar.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ControlCenterFragment>().lastOrNull { it.view != null && it.isResumed }
        SignIn.waitFor("the control centre") { controlCentre() != null }

        val card = controlCentre()!!.binding.obnoDexInfo
        ComposeTree.waitFor("the cloud PC card", { ComposeTree.shown(card) }) {
            ComposeTree.shown(card).containsAll(listOf("Hi, Ada")) && ComposeTree.shown(card).any { it.startsWith("01:00:") }
        }
        val usedTime = ComposeTree.shown(card).first { it.startsWith("01:00:") }
        // the used time counts on each second
        ComposeTree.waitFor("the used time to count on", { ComposeTree.shown(card) }) { usedTime !in ComposeTree.shown(card) }
        assertTrue(ComposeTree.shown(card).any { it.startsWith("01:00:") })
    }
}
