package com.ixsavo.app.ui.fragment.screen

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.prefs.AppPreferences
import com.ixsavo.account.ui.activity.SignIn
import gesture.PressEvent
import gesture.ReleaseEvent
import json.JsonHolder
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A tap on the remote screen (the session's gesture layer, in touch mode) clicks the PC's
 * left mouse button there: the PC is sent an absolute move to the tapped point, then a left press
 * and a left release.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenGestureFragmentTest {
    @Test
    fun tapOnTheRemoteScreenClicksThereOnThePc() {
        // The user has seen the first-use gesture guide, so nothing lies over the remote screen.
        AppPreferences.putBoolean("key_gesture_guide_shown", true)
        val opened = ScreenSession.open()
        ScreenSession.waitStreaming(opened)
        val gesture = opened.screen.supportFragmentManager.findFragmentByTag("tag_gesture") as ScreenGestureFragment
        val layer = gesture.binding.container.defaultGestureLayer.view
        val origin = IntArray(2).also { layer.getLocationInWindow(it) }
        val window = opened.screen.window.decorView
        val x = window.width / 2f
        val y = window.height / 2f

        val before = ScreenSession.pcTexts().size
        tap(window, x, y)
        SignIn.idle()

        val sent = ScreenSession.pcTexts().drop(before).map { JSONObject(it) }
        val move = sent.indexOfFirst { it.has("abs_x") }
        assertTrue("no move to the tapped point in $sent", move >= 0 && sent.size >= move + 3)
        assertEquals((x - origin[0]).toInt(), sent[move].getInt("abs_x"))
        assertEquals((y - origin[1]).toInt(), sent[move].getInt("abs_y"))
        val press = sent[move + 1]
        val release = sent[move + 2]
        assertEquals("finger_down", press.optString("action", "finger_down"))
        assertEquals(1, JsonHolder.json.decodeFromString(PressEvent.serializer(), press.toString()).button)
        assertEquals("finger_up", release.optString("action", "finger_up"))
        assertEquals(1, JsonHolder.json.decodeFromString(ReleaseEvent.serializer(), release.toString()).button)
    }

    private fun tap(view: View, x: Float, y: Float) {
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
    }
}
