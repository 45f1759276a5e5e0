package com.ixsavo.app.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixsavo.account.ui.activity.SignIn
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.device.MyDeviceDetailFragment
import com.ixsavo.device.ui.activity.DeviceManageActivity
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import app.device3.DevicePlugin
import app.sync.RoomServicePlugin
import plugin.PluginManager
import standin.api.DeviceApp
import standin.api.Participant
import standin.api.RemoteDevice
import standin.api.StandInApi

/**
 * Test steps shared by the PC page tests, the way a user gets there: signed in, the user's PCs (two
 * free ones and one in use from another phone) listed on the home Devices tab once it synced, and a
 * tap on a PC's row, which opens that PC's detail page until its desktop card is shown.
 */
object DevicePage {
    class Opened(val pc: RemoteDevice, val detail: RemoteDeviceDetailActivity, val page: MyDeviceDetailFragment, val home: MainActivity)

    /** The user's PCs on the stand-in server. */
    class Pcs(val office: RemoteDevice, val laptop: RemoteDevice, val busy: RemoteDevice) {
        val all get() = listOf(office, laptop, busy)
    }

    lateinit var pcs: Pcs

    /**
     * Signs in and binds the user's PCs; "Studio PC" is in use from another of the user's phones.
     * [prepare] changes them on the server before the app first lists them.
     */
    fun signInWithPcs(prepare: (Pcs) -> Unit = {}): Intent {
        val home = SignIn.signIn()
        val user = SignIn.userId()
        forwardPushes()
        val busy = StandInApi.state.bindPc(user, "Studio PC")
        busy.participants += Participant("c-other", "phone-other", "Other phone", 2, System.currentTimeMillis() / 1000 - 60)
        val office = StandInApi.state.bindPc(user, "Office PC")
        // Its apps, two of them pinned to its page.
        office.apps += listOf("Notepad", "Paint", "Calculator").map { DeviceApp(StandInApi.state.newId("a"), it) }
        office.pinned += office.apps.take(2).map { it.dappId }
        pcs = Pcs(office, StandInApi.state.bindPc(user, "Laptop"), busy)
        prepare(pcs)
        return home
    }

    /** The server's pushes reach the signed-in app through its push room (a PC bound shows up in the lists). */
    private fun forwardPushes() {
        val rooms = (PluginManager.registeredPlugins.first { it is RoomServicePlugin } as RoomServicePlugin).roomService
        StandInApi.onPush { _, message -> rooms.roomState.onControlledPush(message) }
    }

    /** The home screen from the login, shown once its Devices tab lists every PC. */
    fun home(prepare: (Pcs) -> Unit = {}): MainActivity {
        controllers.clear()
        val main = start(MainActivity::class.java, signInWithPcs(prepare))
        val devices = (PluginManager.registeredPlugins.first { it is DevicePlugin } as DevicePlugin).deviceService
        SignIn.waitFor("the home device list") {
            val listed = devices.deviceState.myDevices.value.orEmpty().map { it.deviceId }
            pcs.all.all { it.deviceId in listed } &&
                (main.findViewById<RecyclerView>(R.id.device_list)?.adapter?.itemCount ?: 0) > pcs.all.size
        }
        return main
    }

    /**
     * The row showing [text] in [activity]'s list [listId], scrolled into view as the user scrolls
     * to it; null while the list holds no such row.
     */
    fun row(activity: Activity, text: String, listId: Int = R.id.device_list): View? {
        val list = activity.findViewById<RecyclerView>(listId) ?: return null
        fun shows(view: View): Boolean = when (view) {
            is TextView -> view.isShown && view.text.toString() == text
            is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it)) }
            else -> false
        }
        fun shown() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { shows(it) }
        shown()?.let { return it }
        for (position in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            shown()?.let { return it }
        }
        return null
    }

    /** The screens opened so far, to move them on through their lifecycle as the system does. */
    private val controllers = mutableMapOf<Activity, ActivityController<out Activity>>()

    /** Opens [type] with [intent] as the system does, until it is resumed. */
    fun <T : Activity> start(type: Class<T>, intent: Intent?): T {
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers[controller.get()] = controller
        SignIn.idle()
        return controller.get()
    }

    /**
     * The activity [from] started last, opened as the system would: [from] pauses, the new one
     * comes up, then [from] stops (its screen is covered).
     */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        var started: Intent? = null
        SignIn.waitFor("${type.simpleName} to start") {
            started = started ?: shadowOf(from).nextStartedActivity
            started != null
        }
        check(started!!.component!!.className == type.name) { "started ${started!!.component}" }
        val covered = controllers[from]
        covered?.pause()
        val opened = start(type, started)
        covered?.stop()
        return opened
    }

    /**
     * From the home list, taps the row of the PC named [alias] and returns its detail page once
     * [cardView] (a view of the page's header, there after its list is laid out) is shown.
     */
    fun open(cardView: Int, alias: String = "Office PC", prepare: (Pcs) -> Unit = {}): Opened {
        val main = home(prepare)
        val pc = pcs.all.single { it.alias == alias }
        row(main, alias)!!.performClick()
        val detail = next(main, RemoteDeviceDetailActivity::class.java)
        var page: MyDeviceDetailFragment? = null
        SignIn.waitFor("the PC's page", { "device=${detail.viewModel.sessionState.value}" }) {
            page = detail.supportFragmentManager.fragments.filterIsInstance<MyDeviceDetailFragment>().firstOrNull { it.view != null }
            page != null && detail.viewModel.sessionState.value?.deviceId == pc.deviceId
        }
        SignIn.waitFor("the desktop card") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            detail.findViewById<View>(cardView)?.isShown == true
        }
        return Opened(pc, detail, page!!, main)
    }

    /** On the PC's page, a tap on its desktop opens the remote screen, until its session is connected. */
    fun session(opened: Opened): ScreenActivity {
        opened.detail.findViewById<View>(R.id.desktop_cover).performClick()
        val screen = next(opened.detail, ScreenActivity::class.java)
        SignIn.waitFor("the session to connect") { screen.viewModel.getRemoteControl().connected.value == true }
        return screen
    }

    /**
     * The management list, as a new user reaches it: signed in with no PC yet, the home Devices
     * tab's devices button is tapped while two PCs get bound; returns once the list shows both.
     */
    fun manageList(): Pair<DeviceManageActivity, List<RemoteDevice>> {
        val main = start(MainActivity::class.java, SignIn.signIn())
        forwardPushes()
        // The tab holds two such buttons; the one shown is the empty state's.
        fun button(view: View = main.window.decorView): View? = when {
            view.id == R.id.btn_devices && view.isShown -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { button(view.getChildAt(it)) }
            else -> null
        }
        SignIn.waitFor("the devices button") { button() != null }
        // The user binds the PCs (from the PCs themselves) while the button is tapped.
        val pcs = listOf("Office PC", "Laptop").map { StandInApi.state.bindPc(SignIn.userId(), it) }
        button()!!.performClick()

        val manage = next(main, DeviceManageActivity::class.java)
        SignIn.waitFor("every PC listed") { pcs.all { row(manage, it.alias) != null } }
        return manage to pcs
    }

    /** The user presses back on [from] (unless it already closes); [to], under it, comes back as the system brings it. */
    fun back(from: ComponentActivity, to: Activity) {
        if (!from.isFinishing) from.onBackPressedDispatcher.onBackPressed()
        SignIn.waitFor("${from.javaClass.simpleName} to close") { from.isFinishing }
        val closed = controllers.remove(from)
        closed?.pause()
        controllers[to]?.restart()?.resume()
        closed?.stop()?.destroy()
        SignIn.idle()
    }
}
