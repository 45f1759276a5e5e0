package com.ixsavo.app.ui.fragment.screen

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.core.view.children
import app.controls.KeyLabelView
import app.controls.VkWidget
import app.network2.PelraRixPlugin
import app.pelrarix.model.ConfigVKInfo
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.virtual_key.ui.dialog.SaveVKDialog
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.toolbar.VKOtherSettingFragment
import com.ixsavo.virtual_key.ui.fragment.VKControlFragment
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import plugin.PluginManager
import standin.api.StandInApi

/**
 * In a session opened from the PC's page, the key editor ("Edit" in the control
 * centre) gets the keys R and Space from the key picker; the second one, placed where the first is,
 * is dragged aside. Save without a name asks for one; named, the plan is saved and the key page
 * shows its two keys apart, and pressing each sends its press and release to the PC. Edited again
 * and cancelled, the key page is back; the key opacity set in the key settings dims the keys.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenVirtualKeySaveTest {
    @Test
    fun twoKeysAreSavedInAPlanAndPressed() {
        val opened = ScreenSession.openFromPcPage()
        ScreenSession.waitStreaming(opened)
        val panel = ScreenSession.openControlCentre(opened)
        val editor = ScreenSession.openKeyEditor(opened, panel)
        // withIndex gives n = 0 for R and n = 1 for Space, so each wait expects n + 1 widgets: one
        // after R, two after Space.
        for ((n, key) in listOf("R", "Space").withIndex()) {
            ScreenSession.pastDoubleTap()
            val picker = ScreenSession.openKeyPicker(editor)
            ScreenSession.clickText(picker.binding.composeView, key)
            SignIn.waitFor("the key $key in the editor") {
                editor.binding.contentLayout.children.count { it is VkWidget } == n + 1
            }
        }
        ScreenSession.pastDoubleTap()
        // Destructuring takes the first two VkWidget children in layout order; with fewer than two
        // it throws rather than failing an assertion.
        val (first, second) = editor.binding.contentLayout.children.filterIsInstance<VkWidget>().toList()
        assertEquals("a new key goes to the middle", first.x to first.y, second.x to second.y)
        // Moves the second key three of its own widths to the left, e.g. 240 px for an 80 px wide
        // key, so the two positions differ.
        drag(second, -3f * second.width)
        ScreenSession.pastDoubleTap()
        editor.binding.editPanel.saveTv.performClick()
        var dialog: SaveVKDialog? = null
        SignIn.waitFor("the save dialog") {
            dialog = editor.childFragmentManager.fragments.filterIsInstance<SaveVKDialog>().firstOrNull { it.view != null }
            dialog != null
        }
        // The name field is taken as the first child of the dialog's root; any other layout makes
        // this cast throw.
        val nameField = (dialog!!.requireView() as ViewGroup).getChildAt(0) as EditText
        nameField.setText("")
        ScreenSession.pastDoubleTap()
        ScreenSession.tapText(dialog!!.requireView(), "Confirm")
        assertTrue("no word on an empty name", toastText().contains("Enter a name for the plan"))
        nameField.setText("Run and jump")
        ScreenSession.pastDoubleTap()
        ScreenSession.tapText(dialog!!.requireView(), "Confirm")
        // The stored body value is compared in its quoted form, so the bare name would not match;
        // the second lambda gives the stored bodies as the wait's detail.
        SignIn.waitFor("the plan on the server", { "plans=${StandInApi.state.plans.values.map { it.body }}" }) {
            StandInApi.state.plans.values.any { it.body["name"].toString() == "\"Run and jump\"" }
        }
        val service = (PluginManager.registeredPlugins.first { it is PelraRixPlugin } as PelraRixPlugin).pelraRixService
        SignIn.waitFor("the saved plan in use") { service.planState.value?.item?.name == "Run and jump" }

        // Back on the key page: the two keys, apart
        val keys = opened.activity.supportFragmentManager.findFragmentByTag("tag_virtual_key") as ScreenVirtualKeyFragment
        var shown: List<KeyLabelView> = emptyList()
        SignIn.waitFor("the key page with the two keys", { "page=${keys.navController.currentDestination}" }) {
            // Only visible KeyLabelViews of a VKControlFragment that has a view are kept; while
            // none exists the list is empty and the wait goes on.
            shown = keys.childFragmentManager.fragments.filterIsInstance<VKControlFragment>().firstOrNull { it.view != null }
                ?.binding?.controlLayout?.children?.filterIsInstance<KeyLabelView>()?.filter { ScreenSession.seen(it) }?.toList().orEmpty()
            shown.size == 2
        }
        ScreenSession.pastDoubleTap()
        val (a, b) = shown
        // Passes when the distance between the two views' x/y positions is at least the sum of
        // their radii, e.g. radii 40 and 40 need 80 px or more.
        assertTrue("the keys overlap", Math.hypot((a.x - b.x).toDouble(), (a.y - b.y).toDouble()) >= (a.viewRadius + b.viewRadius))
        for (key in shown) {
            // The tag holds the key's ConfigVKInfo, and its id is what the PC texts are searched
            // for, so one key's texts are not credited to the other.
            val id = (key.tag as ConfigVKInfo).id
            ScreenSession.touch(key, MotionEvent.ACTION_DOWN)
            ScreenSession.touch(key, MotionEvent.ACTION_UP)
            // A quoted press and a quoted release must both appear among the texts naming this id;
            // their order is not checked.
            SignIn.waitFor("the press and release of $id at the PC", { ScreenSession.pcTexts().toString() }) {
                val texts = ScreenSession.pcTexts().filter { id in it }
                texts.any { "\"press\"" in it } && texts.any { "\"release\"" in it }
            }
        }

        // Edit again and cancel: back on the key page
        ScreenSession.tapText(panel.requireView(), "Edit")
        SignIn.waitFor("the key editor") { keys.navController.currentDestination?.id == R.id.vk_layout_edit_fragment }
        ScreenSession.pastDoubleTap()
        keys.childFragmentManager.fragments.filterIsInstance<VKEditFragment>().first { it.view != null }.binding.editPanel.cancelTv.performClick()
        SignIn.waitFor("the key page", { "page=${keys.navController.currentDestination}" }) { keys.navController.currentDestination?.id == R.id.vk_quick_switch_fragment }

        // The key settings (the key-mapping row): key opacity 50 dims the keys at once
        ScreenSession.pastDoubleTap()
        ScreenSession.tapText(panel.requireView(), "Key mapping")
        var settings: VKOtherSettingFragment? = null
        // settings is set inside the condition, so the panel found by the last poll is the one
        // used below.
        SignIn.waitFor("the key settings") { settings = ScreenSession.shownPanel(opened, VKOtherSettingFragment::class.java); settings != null }
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        // The first node in depth-first order that accepts SetProgress is taken as the opacity
        // slider.
        val opacity = nodes(ScreenSession.composeRoot(settings!!.requireView())!!.semanticsOwner.rootSemanticsNode)
            .first { it.config.contains(SemanticsActions.SetProgress) }
        opacity.config[SemanticsActions.SetProgress].action!!.invoke(50f)
        SignIn.idle()
        val keyPage = keys.childFragmentManager.fragments.filterIsInstance<VKControlFragment>().first { it.view != null }
        // Opacity 50 must show as alpha 0.5 on the key page's control layout, within 0.001.
        assertEquals(0.5f, keyPage.binding.controlLayout.alpha, 0.001f)
    }

    /** A finger on the middle of [view], moved [dx] sideways and lifted. */
    private fun drag(view: View, dx: Float) {
        val now = SystemClock.uptimeMillis()
        val x = view.width / 2f
        val y = view.height / 2f
        // Down at the view's centre in its own coordinates, then move and up at centre plus dx on
        // the same y, all with one time stamp.
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to x, MotionEvent.ACTION_MOVE to x + dx, MotionEvent.ACTION_UP to x + dx)) {
            val event = MotionEvent.obtain(now, now, action, at, y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        SignIn.idle()
    }

    /**
     * Joins the text of every TextView in the latest toast's view, depth first; with no toast or
     * no view it returns an empty string.
     */
    private fun toastText(): String {
        fun texts(v: View?): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        return texts(ShadowToast.getLatestToast()?.view).joinToString(" ")
    }
}
