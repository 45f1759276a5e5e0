package com.ixsavo.app.ui.fragment.screen

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.device3.DevicePlugin
import app.protocol.Message2
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.ui.activity.ScreenActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import plugin.PluginManager
import standin.api.RemoteDevice
import standin.api.StandInApi
import standin.streamer.RemotePc

/**
 * Test steps shared by the session panel tests: signed in, one online PC in the device list (loaded
 * as the home tab loads it), its session screen opened as the device list opens it, and the toolbar
 * panels of that screen.
 */
object ScreenSession {
    class Opened(val pc: RemoteDevice, val controller: ActivityController<ScreenActivity>) {
        val activity: ScreenActivity get() = controller.get()
        val screen: ScreenActivity get() = activity
    }

    fun open(alias: String = "Office PC", source: String? = null): Opened {
        RemotePc.received.clear()
        SignIn.signIn()
        val pc = StandInApi.state.bindPc(SignIn.userId(), alias)
        syncDevices(pc)
        val intent = Intent(RuntimeEnvironment.getApplication(), ScreenActivity::class.java)
            .putExtra("device_id", pc.deviceId).putExtra("launch_source", "desktop")
        if (source != null) intent.putExtra("source", source)
        val controller = Robolectric.buildActivity(ScreenActivity::class.java, intent).setup()
        SignIn.idle()
        val activity = controller.get()
        SignIn.waitFor("the session to connect") { activity.viewModel.getRemoteControl().connected.value == true }
        return Opened(pc, controller)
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

    /** Loads the device list as the home tab loads it, until it holds [pc] (asked again every 2 s). */
    private fun syncDevices(pc: RemoteDevice) {
        val devices = (PluginManager.registeredPlugins.first { it is DevicePlugin } as DevicePlugin).deviceService
        var asked = 0L
        SignIn.waitFor("the device list") {
            if (System.currentTimeMillis() - asked > 2_000) { devices.syncMyDevices(); asked = System.currentTimeMillis() }
            devices.deviceState.myDevices.value.orEmpty().any { it.deviceId == pc.deviceId }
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

    /**
     * Opens the control centre as the user does: the floating button unfolds the toolbar, whose
     * first button opens the control centre.
     */
    fun openControlCentre(opened: Opened): com.ixsavo.app.ui.fragment.screen.toolbar.ControlCenterFragment {
        val toolbar = opened.activity.supportFragmentManager.findFragmentByTag("ScreenToolbarFragment") as ScreenToolbarFragment
        val binding = com.ixsavo.app.databinding.FragmentScreenToolbarBinding.bind(toolbar.requireView())
        binding.floating.performClick()
        pastDoubleTap()
        binding.toolbar.itemViews[0]!!.rootLayout.performClick()
        return shownPanel(opened, com.ixsavo.app.ui.fragment.screen.toolbar.ControlCenterFragment::class.java)
    }

    /** Waits until the toolbar shows its panel of [type] and returns it. */
    fun <T : Fragment> shownPanel(opened: Opened, type: Class<T>): T {
        val toolbar = opened.activity.supportFragmentManager.findFragmentByTag("ScreenToolbarFragment") as ScreenToolbarFragment
        var found: T? = null
        SignIn.waitFor("the panel ${type.simpleName}", { toolbar.navController.currentDestination?.displayName }) {
            found = toolbar.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance(type).lastOrNull { it.view != null && it.isResumed }
            found != null
        }
        return found!!
    }

    /** Lets the app's guard against double taps (500 ms) pass. */
    fun pastDoubleTap() {
        SignIn.idle()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
    }

    /** Taps the view showing [text] under [root] (its nearest clickable parent takes the tap). */
    fun tapText(root: View, text: String) {
        fun find(view: View): View? = when {
            view is android.widget.TextView && view.text.toString() == text && view.isShown -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var target: View? = find(root) ?: error("no view shows \"$text\"")
        while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
        pastDoubleTap()
        (target ?: error("nothing takes a tap on \"$text\"")).performClick()
        SignIn.idle()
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
