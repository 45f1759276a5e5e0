package com.ixsavo.app.ui.fragment.screen

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.protocol.MumuErrorCodeConstants
import app.protocol.MumuNotifyType
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.streamer.RemotePc

/** The PC reports that an emulator failed to start; the open emulator manager tells the user in a toast. */
@RunWith(RobolectricTestRunner::class)
class EmulatorLaunchFailureToastTest {
    @Test
    fun aFailedLaunchShowsAToast() {
        val opened = ScreenSession.openEmulatorManager()
        // The expected text is read from the resources, so the check follows the app's strings.
        val expected = opened.activity.getString(R.string.emulator_start_failed)

        RemotePc.latest!!.notifyEmulator(0, MumuNotifyType.LAUNCHED, MumuErrorCodeConstants.kMumuErrorCodeFailed)

        // The toast's view can hold several TextViews, so the check looks for the text among all
        // of them.
        SignIn.waitFor("the launch-failure toast", { texts(ShadowToast.getLatestToast()?.view) }) {
            expected in texts(ShadowToast.getLatestToast()?.view)
        }
    }

    /**
     * Collects texts depth first; a null or non-text view gives an empty list, so no toast yet
     * means no match.
     */
    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
