package com.ixsavo.app.ui.fragment.screen

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.device3.DevicePlugin
import app.protocol.Message2
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.databinding.FragmentScreenToolbarBinding
import com.ixsavo.app.ui.fragment.screen.toolbar.ControlCenterFragment
import com.ixsavo.app.ui.activity.DevicePage
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.virtual_key.ui.fragment.VKAddFragment
import com.ixsavo.virtual_key.ui.fragment.VKControlFragment
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import plugin.PluginManager
import standin.api.RemoteDevice
import standin.api.StandInApi
import standin.streamer.RemotePc
import java.time.Duration

/**
 * Test steps shared by the session panel tests: signed in, one online PC in the device list (loaded
 * as the home tab loads it), its session screen opened as the device list opens it, and the toolbar
 * panels of that screen.
 */
object ScreenSession {
    class Opened(val pc: RemoteDevice, val controller: ActivityController<ScreenActivity>, val page: DevicePage.Opened? = null) {
        val activity: ScreenActivity get() = controller.get()
        val screen: ScreenActivity get() = activity
    }

    /** [device] makes the PC the session is for (by default an online PC bound to the signed-in user). */
    fun open(alias: String = "Office PC", source: String? = null, extras: Intent.() -> Unit = {}, device: (userId: String) -> RemoteDevice = { StandInApi.state.bindPc(it, alias) }): Opened {
        RemotePc.received.clear()
        SignIn.signIn()
        val pc = device(SignIn.userId())
        syncDevices(pc)
        val intent = Intent(RuntimeEnvironment.getApplication(), ScreenActivity::class.java)
            .putExtra("device_id", pc.deviceId).putExtra("launch_source", source ?: "desktop")
        intent.extras()
        val controller = Robolectric.buildActivity(ScreenActivity::class.java, intent).setup()
        SignIn.idle()
        val activity = controller.get()
        SignIn.waitFor("the session to connect") { activity.viewModel.getRemoteControl().connected.value == true }
        return Opened(pc, controller)
    }

    /**
     * The session opened as a user opens it: the PC's page (as the device list opens it), then a tap
     * on its desktop card, which starts the session screen. With [online] false the PC goes offline
     * before the tap. Waits for the connection only when [connect] holds. Given the [page] of an
     * earlier session, the same PC is opened again from it. [tapped] is the page's view that is
     * tapped (a pinned app's row opens the session launching that app).
     */
    fun openFromPcPage(online: Boolean = true, connect: Boolean = online, page: DevicePage.Opened = DevicePage.open(R.id.desktop_cover),
                       tapped: (DevicePage.Opened) -> View = { it.detail.findViewById(R.id.desktop_cover) }): Opened {
        RemotePc.received.clear()
        if (!online) synchronized(StandInApi.state) { page.pc.online = false }
        tapped(page).performClick()
        var started: Intent? = null
        SignIn.waitFor("the session screen to open") {
            started = started ?: shadowOf(page.detail).nextStartedActivity
            started != null
        }
        val controller = Robolectric.buildActivity(ScreenActivity::class.java, started).setup()
        SignIn.idle()
        val activity = controller.get()
        if (connect) SignIn.waitFor("the session to connect") { activity.viewModel.getRemoteControl().connected.value == true }
        return Opened(page.pc, controller, page)
    }

    /** A session opened for the PC's emulators ("mumu"), until its emulator manager page is shown. */
    fun openEmulatorManager(): Opened {
        val opened = open(source = "mumu")
        SignIn.waitFor("the emulator manager") {
            opened.activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>()
                .flatMap { it.childFragmentManager.fragments }.any { it is ScreenManageEmulatorFragment && it.view != null }
        }
        return opened
    }

    /** Until the PC's first frame is shown (the stream runs). */
    fun waitStreaming(opened: Opened) =
        SignIn.waitFor("the stream to start", { "connected=${opened.screen.screenViewModel().controller().connected.value}" }) {
            opened.screen.firstFrameTime != null
        }

    /** Loads the device list (a cloud PC's list for a cloud PC) as the home tabs load it, until it holds [pc] (asked again every 2 s). */
    private fun syncDevices(pc: RemoteDevice) {
        val devices = (PluginManager.registeredPlugins.first { it is DevicePlugin } as DevicePlugin).deviceService
        var asked = 0L
        SignIn.waitFor("the device list") {
            if (System.currentTimeMillis() - asked > 2_000) {
                if (pc.cloud != null) devices.syncCloudDevices() else devices.syncMyDevices()
                asked = System.currentTimeMillis()
            }
            (if (pc.cloud != null) devices.deviceState.devices else devices.deviceState.myDevices).value.orEmpty().any { it.deviceId == pc.deviceId }
        }
    }

    /** Opens a panel of the session toolbar (a destination of its navigation graph) and returns it once shown. */
    fun <T : Fragment> panel(opened: Opened, destination: Int, type: Class<T>): T {
        val toolbar = opened.activity.supportFragmentManager.fragments.filterIsInstance<ScreenToolbarFragment>().single()
        toolbar.navController.navigate(destination)
        var found: T? = null
        SignIn.waitFor("the panel ${type.simpleName}") {
            found = toolbar.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance(type).lastOrNull { it.view != null }
            found != null
        }
        return found!!
    }

    /** The session toolbar's fragment and its views. */
    fun toolbar(opened: Opened): Pair<ScreenToolbarFragment, FragmentScreenToolbarBinding> {
        val toolbar = opened.activity.supportFragmentManager.findFragmentByTag("ScreenToolbarFragment") as ScreenToolbarFragment
        return toolbar to FragmentScreenToolbarBinding.bind(toolbar.requireView())
    }

    /** The toolbar panel of [type] that is shown now, or null. */
    fun <T : Fragment> shownPanel(opened: Opened, type: Class<T>): T? = toolbar(opened).first.childFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments }.filterIsInstance(type).lastOrNull { it.view != null && it.isResumed }

    /**
     * Opens the control centre as a user does: a tap on the floating button expands the toolbar, a
     * tap on its first button ("Control centre") opens the panel. Returns the panel once shown.
     */
    fun openControlCentre(opened: Opened): ControlCenterFragment {
        val (_, binding) = toolbar(opened)
        touch(binding.floating, MotionEvent.ACTION_DOWN)
        touch(binding.floating, MotionEvent.ACTION_UP)
        SignIn.idle()
        // the toolbar's buttons drop taps within 500 ms of the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        binding.toolbar.itemViews[0]!!.rootLayout.performClick()
        var panel: ControlCenterFragment? = null
        SignIn.waitFor("the control centre") { panel = shownPanel(opened, ControlCenterFragment::class.java); panel != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        return panel!!
    }

    /** Taps the view that shows [text] (the last one, in reading order): the nearest clickable view around it. */
    /** A touch at the middle of [view], down or up as [action] says. */
    fun touch(view: View, action: Int) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, view.width / 2f, view.height / 2f, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
        SignIn.idle()
    }

    /** Whether [view] can be seen: shown, sized, and neither it nor a view around it fully transparent. */
    fun seen(view: View): Boolean {
        if (!view.isShown || view.width == 0 || view.height == 0) return false
        var v: View? = view
        while (v != null) { if (v.alpha <= 0f) return false; v = v.parent as? View }
        return true
    }

    /** With the control centre open: the key plan switched on; the key pages' host once the key page shows. */
    fun keyPlanOn(opened: Opened, panel: ControlCenterFragment): ScreenVirtualKeyFragment {
        val switch = panel.requireView().findViewById<View>(R.id.key_plan_switch)
        touch(switch, MotionEvent.ACTION_DOWN)
        touch(switch, MotionEvent.ACTION_UP)
        val keys = opened.activity.supportFragmentManager.findFragmentByTag("tag_virtual_key") as ScreenVirtualKeyFragment
        SignIn.waitFor("the key page") { keys.childFragmentManager.fragments.any { it is VKControlFragment && it.view != null } }
        pastDoubleTap()
        return keys
    }

    /** With the control centre open: the key plan switched on, then "Edit" tapped; the key editor. */
    fun openKeyEditor(opened: Opened, panel: ControlCenterFragment): VKEditFragment {
        val keys = keyPlanOn(opened, panel)
        tapText(panel.requireView(), "Edit")
        var editor: VKEditFragment? = null
        SignIn.waitFor("the key editor", { "page=${keys.navController.currentDestination}" }) {
            editor = keys.childFragmentManager.fragments.filterIsInstance<VKEditFragment>().firstOrNull { it.view != null }
            editor != null
        }
        pastDoubleTap()
        return editor!!
    }

    /** In the key editor, "Add key" tapped: the key picker. */
    fun openKeyPicker(editor: VKEditFragment): VKAddFragment {
        editor.binding.editPanel.singleKeyTv.performClick()
        var picker: VKAddFragment? = null
        SignIn.waitFor("the key picker", { "panel=${editor.navController.currentDestination}" }) {
            picker = editor.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<VKAddFragment>().firstOrNull { it.view != null }
            picker != null
        }
        return picker!!
    }

    fun tapText(root: View, text: String) {
        fun find(v: View): List<View> = when {
            v is TextView && v.text.toString() == text -> listOf(v)
            v is ViewGroup -> (0 until v.childCount).flatMap { find(v.getChildAt(it)) }
            else -> emptyList()
        }
        var target: View? = find(root).lastOrNull() ?: error("no view shows \"$text\"")
        while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
        target!!.performClick()
        SignIn.idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    /** Lets the app's guard against double taps (500 ms) pass. */
    fun pastDoubleTap() {
        SignIn.idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    /** The messages the PC received (protobuf envelopes; control-channel text is left out). */
    fun pcMessages(): List<Message2> = RemotePc.received.mapNotNull { (_, bytes) ->
        try { Message2.ADAPTER.decode(bytes) } catch (e: Exception) { null }
    }

    /** The control-channel texts (JSON events) the PC received. */
    fun pcTexts(): List<String> = RemotePc.received.map { (_, bytes) -> String(bytes, Charsets.UTF_8) }
        .filter { it.startsWith("{") }

    fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /** Taps the clickable element of the view's Compose content that shows [text]. */
    fun clickText(view: View, text: String) {
        val root = composeRoot(view) ?: error("no Compose content")
        val node = nodes(root.semanticsOwner.rootSemanticsNode).first { n ->
            n.config.contains(SemanticsActions.OnClick) &&
                nodes(n).any { c -> c.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } }
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        SignIn.idle()
    }
}
