package com.ixsavo.app.ui.fragment.screen

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.view.children
import app.controls.VkWidget
import app.network2.PelraRixPlugin
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.virtual_key.ui.dialog.SaveVKDialog
import com.ixsavo.virtual_key.ui.fragment.VKAddFragment
import com.ixsavo.virtual_key.ui.fragment.VKControlFragment
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import plugin.PluginManager
import standin.api.StandInApi

/**
 * Job 40: in the key editor the user adds the keys Q and W from the key picker, taps Save, names
 * the plan and confirms; the server holds the new plan and the app keeps it with the two keys.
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
    fun twoKeysAreSavedInAPlan() {
        val opened = ScreenSession.open()
        ScreenSession.waitStreaming(opened)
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
        val nameField = (dialog!!.requireView() as android.view.ViewGroup).getChildAt(0) as android.widget.EditText
        nameField.setText("Two keys")
        ScreenSession.pastDoubleTap()
        ScreenSession.tapText(dialog!!.requireView(), "Confirm")
        SignIn.waitFor("the plan on the server", { "plans=${StandInApi.state.plans.values.map { it.body }}" }) {
            StandInApi.state.plans.values.any { it.body["name"].toString() == "\"Two keys\"" }
        }
        val service = (PluginManager.registeredPlugins.first { it is PelraRixPlugin } as PelraRixPlugin).pelraRixService
        SignIn.waitFor("the saved plan with the two keys") { service.projects.value.any { it.data.keys.size == 2 } }
    }
}
