package com.ixsavo.app.ui.fragment.screen

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.controls.KeyLabelView
import app.network2.PelraRixPlugin
import app.pelrarix.model.CacheSnapshot
import app.pelrarix.model.ConfigVKIcon
import app.pelrarix.model.ConfigVKInfo
import app.pelrarix.model.ConfigVKPosition
import app.prefs.AppPreferences
import com.google.android.material.tabs.TabLayout
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.virtual_key.ui.dialog.PelraRixImportDialog
import com.ixsavo.virtual_key.ui.dialog.PelraRixPreviewDialog
import com.ixsavo.virtual_key.ui.dialog.PelraRixShareDialog
import com.ixsavo.virtual_key.ui.fragment.PelraRixFragment
import com.ixsavo.virtual_key.ui.fragment.PelraRixTabMyFragment
import com.ixsavo.virtual_key.ui.fragment.PelraRixTabOfficialFragment
import com.ixsavo.virtual_key.ui.fragment.VKControlFragment
import com.ixsavo.widget.dialog.MessageDialog
import java.time.Duration
import json.JsonHolder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import plugin.PluginManager
import standin.api.KeyPlan
import standin.api.StandInApi
import standin.streamer.RemotePc

/**
 * In a session opened from the device list, with a game window in front on the PC, the
 * control centre's "Switch plan" opens the key-plan library. It lists my plans and the official
 * plans for that window (not those of another window); its back returns to the key page. The user
 * imports a plan by its share code (a wrong code is told), shares one, deletes one and applies an
 * official one to the window: the key page shows its key, whose press and release reach the PC.
 * Each list, pulled down by a finger (on my plans lifted while still moving), asks the server once,
 * shows the server's change and pops up its plan count once.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenVirtualKeyPlanLibraryTest {
    @Test
    fun plansAreListedImportedSharedDeletedAndApplied() {
        // The user has seen the first-use gesture guide, so nothing lies over the library's lists.
        AppPreferences.putBoolean("key_gesture_guide_shown", true)
        val opened = ScreenSession.openFromPcPage()
        val service = (PluginManager.registeredPlugins.first { it is PelraRixPlugin } as PelraRixPlugin).pelraRixService
        RemotePc.latest!!.focus("Racing game")
        SignIn.waitFor("the focused window") { service.focusedGame.getValue() == "Racing game" }
        val state = StandInApi.state
        val me = SignIn.userId()
        val friend = state.userForGoogle("sub-friend", "friend@example.com", "Friend", "Friend")
        val keys = StandInApi.hostFile(JsonHolder.json.encodeToString(CacheSnapshot.serializer(), CacheSnapshot()).toByteArray())
        val gas = ConfigVKInfo(id = "key_gas", type = "single_key", vkLabel = "W", displayName = "W",
            icon = ConfigVKIcon(radius = 30f, position = ConfigVKPosition(rateX = 80f, rateY = 50f), alpha = 80))
        val gasKeys = StandInApi.hostFile(JsonHolder.json.encodeToString(CacheSnapshot.serializer(), CacheSnapshot(keys = listOf(gas))).toByteArray())
        fun plan(owner: String, name: String, window: String, code: String? = null, url: String = keys): String {
            val plan = KeyPlan(state.newId("km"), owner, buildJsonObject {
                put("name", name); put("focused_win_info", window); put("url", url); put("updated_at", 1)
            })
            plan.shareString = code
            state.plans[plan.id] = plan
            return plan.id
        }
        plan(me, "My racing keys", "Racing game")
        plan(me, "My office keys", "Notepad")
        plan(friend.userId, "Pro racing", "Racing game", "PRORACE2", gasKeys)
        plan(friend.userId, "Chess keys", "Notepad", "CHESS234")
        plan(friend.userId, "Drift keys", "Racing game", "DRIFT234")

        // The library, from the control centre with key mapping on; its back returns to the key page
        val panel = ScreenSession.openControlCentre(opened)
        val host = ScreenSession.keyPlanOn(opened, panel)
        fun openLibrary(): PelraRixFragment {
            ScreenSession.tapText(panel.requireView(), "Switch plan")
            var found: PelraRixFragment? = null
            SignIn.waitFor("the plan library", { "page=${host.navController.currentDestination}" }) {
                found = host.childFragmentManager.fragments.filterIsInstance<PelraRixFragment>().firstOrNull { it.view != null }
                found != null
            }
            return found!!
        }
        openLibrary().requireView().findViewById<View>(R.id.back_iv).performClick()
        SignIn.waitFor("the key page", { "page=${host.navController.currentDestination}" }) { host.navController.currentDestination?.id == R.id.vk_quick_switch_fragment }
        ScreenSession.pastDoubleTap()
        val library = openLibrary()
        val mine = { page(library, PelraRixTabMyFragment::class.java) }
        // The library opens on my plans once both lists have loaded (it turns to its first page then)
        SignIn.waitFor("my plans", { "shown=${texts(library.requireView())}" }) {
            "My racing keys" in texts(mine()) && library.planViewModel.officialPlans.value != null
        }
        ScreenSession.pastDoubleTap()
        assertFalse("a plan of another window is listed", "My office keys" in texts(mine()))

        tapTab(library, "Official plans")
        val official = { page(library, PelraRixTabOfficialFragment::class.java) }
        val tabs = library.requireView().findViewById<TabLayout>(R.id.tab_layout)
        SignIn.waitFor("the official plans", { "shown=${texts(library.requireView())}" }) {
            // A reopened library still holds the first load's lists, so the wait above may end before
            // its own load turns it back to my plans: the user taps the tab again, as on a phone
            if ("Official plans" !in texts(tabs.getTabAt(tabs.selectedTabPosition)!!.view)) tapTab(library, "Official plans")
            runCatching { "Pro racing" in texts(official()) }.getOrDefault(false)
        }
        ScreenSession.pastDoubleTap()
        assertFalse("a plan of another window is listed", "Chess keys" in texts(official()))

        // Pull to refresh: each list twice, with a plan added, then removed, on the server between the pulls
        val recommend = "/api/v1/keymapping/recommend"
        val rally = plan(friend.userId, "Rally keys", "Racing game", "RALLY234")
        pullOnce(official, false, recommend, "3 free plans left") { "Rally keys" in texts(official()) }
        state.plans.remove(rally)
        pullOnce(official, false, recommend, "2 free plans left") { "Rally keys" !in texts(official()) && "Pro racing" in texts(official()) }
        tapTab(library, "My plans")
        val list = "/api/v1/keymapping/list"
        val myRally = plan(me, "My rally keys", "Racing game")
        pullOnce(mine, true, list, "2 plans") { "My rally keys" in texts(mine()) }
        state.plans.remove(myRally)
        pullOnce(mine, true, list, "1 plans") { "My rally keys" !in texts(mine()) && "My racing keys" in texts(mine()) }

        // Import by share code: a wrong code first
        tapTab(library, "My plans")
        ScreenSession.tapText(library.requireView(), "Import")
        val wrong = dialog(library, PelraRixImportDialog::class.java)
        wrong.requireView().findViewOfType(EditText::class.java)!!.setText("WRONG234")
        ScreenSession.tapText(wrong.requireView(), "Import")
        SignIn.waitFor("the word on the wrong code", { "toast=${toastText()}" }) { toastText() == "share code not found" }
        ScreenSession.pastDoubleTap()
        ScreenSession.tapText(library.requireView(), "Import")
        val import = dialog(library, PelraRixImportDialog::class.java)
        import.requireView().findViewOfType(EditText::class.java)!!.setText("DRIFT234")
        ScreenSession.tapText(import.requireView(), "Import")
        SignIn.waitFor("the imported plan in my plans", { "shown=${texts(mine())}" }) { "Drift keys" in texts(mine()) }
        assertTrue(state.plans.values.any { it.ownerId == me && it.body["name"] == JsonPrimitive("Drift keys") })

        // Share
        ScreenSession.pastDoubleTap()
        openMenu(mine(), "My racing keys")
        val preview = dialog(library, PelraRixPreviewDialog::class.java)
        ScreenSession.tapText(preview.requireView(), "Share")
        val share = dialog(library, PelraRixShareDialog::class.java)
        val code = state.plans.values.single { it.ownerId == me && it.body["name"] == JsonPrimitive("My racing keys") }.shareString
        assertTrue("no share code", code != null && texts(share.requireView()).any { code in it })
        ScreenSession.tapText(share.requireView(), "Copy share code")

        // Delete
        openMenu(mine(), "Drift keys")
        ScreenSession.tapText(dialog(library, PelraRixPreviewDialog::class.java).requireView(), "Delete")
        val confirm = dialog(library, MessageDialog::class.java)
        ScreenSession.tapText(confirm.requireView(), "Delete")
        SignIn.waitFor("the plan deleted", { "shown=${texts(mine())}" }) { "Drift keys" !in texts(mine()) }
        assertFalse(state.plans.values.any { it.ownerId == me && it.body["name"] == JsonPrimitive("Drift keys") })

        // Apply an official plan to the window in front: back on the key page with its key
        tapTab(library, "Official plans")
        openMenu(official(), "Pro racing")
        val apply = dialog(library, PelraRixPreviewDialog::class.java)
        assertFalse("the preview offers Use and Apply", "Use" in texts(apply.requireView()))
        ScreenSession.tapText(apply.requireView(), "Apply")
        SignIn.waitFor("the plan in use") { service.planState.value?.item?.name == "Pro racing" }
        val selected = state.events.single { it["event"] == JsonPrimitive("keymapping_selected") }
        assertEquals(JsonPrimitive("Racing game"), selected["focused_win_info"])
        assertEquals(JsonPrimitive(service.planState.value!!.item.id), selected["keymapping_id"])
        var key: KeyLabelView? = null
        SignIn.waitFor("the key page with the plan's key", { "page=${host.navController.currentDestination}" }) {
            key = host.childFragmentManager.fragments.filterIsInstance<VKControlFragment>().firstOrNull { it.view != null }
                ?.binding?.controlLayout?.children?.filterIsInstance<KeyLabelView>()?.firstOrNull { ScreenSession.seen(it) && (it.tag as? ConfigVKInfo)?.id == "key_gas" }
            key != null
        }
        ScreenSession.pastDoubleTap()
        ScreenSession.touch(key!!, MotionEvent.ACTION_DOWN)
        ScreenSession.touch(key!!, MotionEvent.ACTION_UP)
        SignIn.waitFor("the press and release at the PC", { ScreenSession.pcTexts().toString() }) {
            val texts = ScreenSession.pcTexts().filter { "key_gas" in it }
            texts.any { "\"press\"" in it } && texts.any { "\"release\"" in it }
        }
    }

    /**
     * A finger drags the list on [page] down from its top and lifts, held still or (with [moving]) while still
     * moving. That one pull asks the server for [path] once, pops up [popup] alone and brings [shows] about.
     */
    private fun pullOnce(page: () -> View, moving: Boolean, path: String, popup: String, shows: () -> Boolean) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        assertEquals("count popups before the pull", emptyList<String>(), countPopups())
        val before = requestsTo(path)
        val list = page().findViewOfType(RecyclerView::class.java)!!
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        val x = at[0] + list.width / 2f
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, at[1] + y, 0)
            list.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        touch(MotionEvent.ACTION_DOWN, 10f)
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, 10f + step * 15)
        if (!moving) repeat(10) { touch(MotionEvent.ACTION_MOVE, 160f) }
        touch(MotionEvent.ACTION_UP, if (moving) 175f else 160f)
        ScreenSession.pastDoubleTap()
        SignIn.waitFor("the pulled list with the server's change and its count popup", { "shown=${texts(page())} popups=${countPopups()}" }) {
            shows() && popup in countPopups()
        }
        // A second refresh would ask and pop up within this second (the popups stay 1.5 s on the clock, held here)
        repeat(50) { SignIn.idle(); Thread.sleep(20) }
        assertEquals("list requests of one pull", 1, requestsTo(path) - before)
        assertEquals("count popups of one pull", listOf(popup), countPopups())
    }

    /** The plan-count popups shown now ("2 plans", "3 free plans left"). */
    private fun countPopups(): List<String> = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }
        .flatMap { texts(it) }.filter { Regex("\\d+ (free )?plans( left)?").matches(it) }

    /** The requests for [path] sent so far, as the app's HTTP log lines show them. */
    private fun requestsTo(path: String): Int = ShadowLog.getLogs().count { it.msg.startsWith("--> ") && path in it.msg }

    private fun toastText(): String {
        fun all(v: View?): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { all(v.getChildAt(it)) }
            else -> emptyList()
        }
        return all(ShadowToast.getLatestToast()?.view).filter { it.isNotBlank() }.joinToString(" ")
    }

    /** A tap on the library's tab that shows [title]. */
    private fun tapTab(library: PelraRixFragment, title: String) {
        val tabs = library.requireView().findViewById<TabLayout>(R.id.tab_layout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.view }.single { title in texts(it) }.performClick()
        ScreenSession.pastDoubleTap()
    }

    /** The library's page of [type], once shown: the one in the window where the pager still holds a page it replaced. */
    private fun <T : Fragment> page(library: PelraRixFragment, type: Class<T>): View =
        library.childFragmentManager.fragments.filterIsInstance(type).mapNotNull { it.view }.let { views -> views.firstOrNull { it.isAttachedToWindow } ?: views.first() }

    /** The dialog of [type] the library shows now. */
    private fun <T : DialogFragment> dialog(library: PelraRixFragment, type: Class<T>): T {
        var shown: T? = null
        SignIn.waitFor("the ${type.simpleName}") {
            shown = (library.childFragmentManager.fragments + library.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments })
                .filterIsInstance(type).lastOrNull { it.view != null && it.isResumed }
            shown != null
        }
        ScreenSession.pastDoubleTap()
        return shown!!
    }

    /** A tap on the menu button of the plan row that shows [name]. */
    private fun openMenu(page: View, name: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == name -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        ScreenSession.pastDoubleTap()
        (find(page)!!.parent as View).findViewById<View>(R.id.menuIv).performClick()
        ScreenSession.pastDoubleTap()
    }

    private fun <T : View> View.findViewOfType(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findViewOfType(type) }
        else -> null
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
