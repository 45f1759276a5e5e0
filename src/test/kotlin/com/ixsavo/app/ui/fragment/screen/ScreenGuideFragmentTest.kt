package com.ixsavo.app.ui.fragment.screen

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.prefs.AppPreferences
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.guide.GestureGuideFirstFragment
import com.ixsavo.app.ui.fragment.screen.guide.GestureGuideSecondFragment
import com.ixsavo.app.ui.fragment.screen.guide.GestureGuideThirdFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The first time a session to a PC streams, the gesture guide opens over the remote screen;
 * the user steps through its three pages, after which the guide is closed and stored as shown.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenGuideFragmentTest {
    @Test
    fun firstSessionShowsTheThreeStepGestureGuide() {
        assertFalse(AppPreferences.getBoolean("key_gesture_guide_shown", false))
        val opened = ScreenSession.openFromPcPage()
        ScreenSession.waitStreaming(opened)
        val guide = opened.screen.supportFragmentManager.findFragmentByTag("tag_guide") as ScreenGuideFragment
        val host = guide.binding.navHostContainer.getFragment<NavHostFragment>()

        val first = step(host, R.id.startGestureGuide) as GestureGuideFirstFragment
        assertTrue(AppPreferences.getBoolean("key_gesture_guide_shown", false))
        val shown = mutableListOf(texts(first.requireView()))
        first.binding.confirmButton.performClick()
        val second = step(host, R.id.gestureGuide2) as GestureGuideSecondFragment
        shown += texts(second.requireView())
        second.binding.confirmButton.performClick()
        val third = step(host, R.id.gestureGuide3) as GestureGuideThirdFragment
        shown += texts(third.requireView())
        third.binding.confirmButton.performClick()
        // Each page says its own thing, in white over the dimmed picture.
        assertEquals(listOf(
            listOf("Tap to click. Touch and hold to right-click.", "Next (1/3)"),
            listOf("Back", "Drag one finger to move the pointer.", "Next (2/3)"),
            listOf("Back", "Use two fingers to scroll and pinch to zoom.", "Done (3/3)"),
        ), shown)
        SignIn.idle()
        assertEquals(R.id.blankFragment, host.navController.currentDestination?.id)
    }

    /** The texts of [view] in reading order; each must be white (readable over the dark guide). */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString()).also { assertEquals(android.graphics.Color.WHITE, view.currentTextColor) }
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Waits until the guide shows the page [destination] and returns its fragment. */
    private fun step(host: NavHostFragment, destination: Int): Fragment {
        val vm = (host.requireActivity() as com.ixsavo.app.ui.activity.ScreenActivity).viewModel
        SignIn.waitFor("guide page ${host.resources.getResourceEntryName(destination)}", {
            "at ${host.navController.currentDestination?.displayName}, page ${vm.currentDestinationId.value?.let { host.resources.getResourceEntryName(it) }}, " +
                "mode ${vm.modeLiveData.value}, peer ${vm.connectionStateLiveData.value?.peerState}"
        }) {
            host.navController.currentDestination?.id == destination &&
                host.childFragmentManager.primaryNavigationFragment?.view != null
        }
        // The page covers the session screen.
        val page = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals(host.requireActivity().window.decorView.width, page.width)
        // Past the buttons' double-click guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        return host.childFragmentManager.primaryNavigationFragment!!
    }
}
