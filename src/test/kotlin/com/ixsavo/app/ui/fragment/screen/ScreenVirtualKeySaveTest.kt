package com.ixsavo.app.ui.fragment.screen

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.view.children
import app.controls.VkWidget
import app.network2.PelraRixPlugin
import app.pelrarix.model.CacheSnapshot
import app.pelrarix.model.ControlLayoutHolder
import app.remote.entity.ModelSerializers
import app.remote.entity.PlanId
import app.remote.entity.PlanSource
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.virtual_key.ui.dialog.SaveVKDialog
import com.ixsavo.virtual_key.ui.fragment.VKAddFragment
import com.ixsavo.virtual_key.ui.fragment.VKControlFragment
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import plugin.PluginManager

/**
 * Job 40: in the key editor the user adds the keys Q and W from the key picker and taps Save; the
 * dialog that asks for the plan's name shows (the session screen no longer lays itself out forever).
 */
@RunWith(RobolectricTestRunner::class)
class ScreenVirtualKeySaveTest {
    private fun touch(view: View, action: Int) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, view.width / 2f, view.height / 2f, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
        SignIn.idle()
    }

    @Test
    fun saveAsksForTheNewPlansName() {
        val opened = ScreenSession.open()
        ScreenSession.waitStreaming(opened)
        val plan = ControlLayoutHolder(
            PlanId("km_3", 1L, "Empty", ModelSerializers.KeyBoard, "", null, null, PlanSource.User),
            PlanSource.User, CacheSnapshot(keys = emptyList()),
        )
        (PluginManager.registeredPlugins.first { it is PelraRixPlugin } as PelraRixPlugin).pelraRixService.selectPlan(plan)

        val panel = ScreenSession.openControlCentre(opened)
        val switch = panel.requireView().findViewById<View>(com.ixsavo.app.R.id.key_plan_switch)
        touch(switch, MotionEvent.ACTION_DOWN)
        touch(switch, MotionEvent.ACTION_UP)
        val keys = opened.activity.supportFragmentManager.findFragmentByTag("tag_virtual_key") as ScreenVirtualKeyFragment
        SignIn.waitFor("the key page") { keys.childFragmentManager.fragments.any { it is VKControlFragment && it.view != null } }
        ScreenSession.pastDoubleTap()

        ScreenSession.tapText(panel.requireView(), "Edit")
        var editor: VKEditFragment? = null
        SignIn.waitFor("the key editor", { "page=${keys.navController.currentDestination}" }) {
            editor = keys.childFragmentManager.fragments.filterIsInstance<VKEditFragment>().firstOrNull { it.view != null }
            editor != null
        }
        ScreenSession.pastDoubleTap()
        for ((n, key) in listOf("Q", "W").withIndex()) {
            ScreenSession.pastDoubleTap()
            editor!!.binding.editPanel.singleKeyTv.performClick()
            var picker: VKAddFragment? = null
            SignIn.waitFor("the key picker", { "panel=${editor!!.navController.currentDestination}" }) {
                picker = editor!!.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                    .filterIsInstance<VKAddFragment>().firstOrNull { it.view != null }
                picker != null
            }
            ScreenSession.clickText(picker!!.binding.composeView, key)
            SignIn.waitFor("the key $key in the editor") {
                editor!!.binding.contentLayout.children.count { it is VkWidget } == n + 1
            }
        }
        ScreenSession.pastDoubleTap()
        editor!!.binding.editPanel.saveTv.performClick()
        var dialog: SaveVKDialog? = null
        SignIn.waitFor("the save dialog") {
            dialog = editor!!.childFragmentManager.fragments.filterIsInstance<SaveVKDialog>().firstOrNull { it.view != null }
            dialog != null
        }
        // Confirming a name saves through PelraRixSubmitter (ActionDispatcher kind 27); the stand-in API
        // received no plan yet (left open on issue 22).
    }
}
