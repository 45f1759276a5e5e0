package viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.ConfigHolder
import app.cynenor.SendVKControlEvent
import app.pelrarix.model.ControlLayoutHolder
import events.QuickZoomEvent
import events.RightMouseModeEvent
import kotlinx.coroutines.flow.MutableStateFlow
import gesture.MouseRollerEvent
import gesture.MouseRollerEventSerializer
import json.JsonHolder
import app.stacktrace.Logger2

/**
 * State of the virtual-key overlay that outlives the control fragment's view: the plan whose keys
 * are shown, the keys held down, the scroll keys in motion and whether the keys are shown.
 */
class VKControlViewModel : ViewModel() {

    /** The plan whose keys the overlay shows; set when the plan in use changes. */
    var activePlan: ControlLayoutHolder? = null

    /** The plan the overlay's "edit" action opens in the editor. */
    val controlHolder: ControlLayoutHolder? get() = activePlan

    /** Ids of the keys currently held down, free of duplicates; released when the view goes. */
    val pressedVkIds: MutableList<String> = ArrayList()

    /** Releases of keys that act inside the app rather than on the PC. */
    val eventQueue = LocalKeyQueue()

    /** Runs mouse-scroll keys while they are held. */
    val scrollController = ScrollController()

    /** Toggled by the "visibility_switch" key: whether the plan's hideable keys are shown. */
    val keysVisible = MutableStateFlow(true)

    /** The overlay's state as VKControlStateCollector follows it: [keysVisible]. */
    val state: kotlinx.coroutines.flow.StateFlow<Boolean> get() = keysVisible

    /** Whether the key overlay is shown at all ("show_key" / "hide_key" actions). */
    val hideKeys = MutableLiveData(true)
    val liveEvents: LiveData<Boolean> get() = hideKeys

    companion object {
        /** Hands one key message to the session, which forwards it to the PC. */
        fun send(message: String) {
            ConfigHolder.DEFAULT_CONFIG.post(SendVKControlEvent(listOf(message)))
        }
    }
}

/**
 * Observers get the bus event that undoes a held in-app key (right mouse mode, quick zoom) when
 * that key is released without a touch, e.g. because the overlay went away.
 */
class LocalKeyQueue {
    private val observers = ArrayList<(Any) -> Unit>()

    fun addObserver(observer: (Any) -> Unit) {
        if (observer !in observers) observers.add(observer)
    }

    fun removeObserver(observer: (Any) -> Unit) {
        observers.remove(observer)
    }

    fun releaseKey(label: String) {
        val event: Any = when (label) {
            "right_mouse_mode" -> RightMouseModeEvent(false)
            "quick_zoom" -> QuickZoomEvent(1.5f, false)
            else -> return
        }
        for (observer in observers.toList()) {
            observer(event)
        }
    }
}

/**
 * While any scroll key is held, sends one scroll of [step] (a MouseRollerEvent, as the drag
 * scroll keys send) every [STEP_INTERVAL_MS]. Keys that
 * scroll the other way wait in [pendingKeys] until the keys of the running direction are released.
 */
class ScrollController {
    var isScrolling = false
    val activeKeys: MutableSet<String> = LinkedHashSet()
    val pendingKeys: MutableSet<String> = LinkedHashSet()
    private var step = 0
    private val handler = Handler(Looper.getMainLooper())

    val scrollTask: Runnable = object : Runnable {
        override fun run() {
            if (!isScrolling) return
            if (activeKeys.isEmpty() && pendingKeys.isNotEmpty()) {
                activeKeys.addAll(pendingKeys)
                pendingKeys.clear()
                step = pendingStep
            }
            if (activeKeys.isEmpty()) {
                isScrolling = false
                return
            }
            val message = try {
                JsonHolder.json.encodeToString(MouseRollerEventSerializer, MouseRollerEvent(deltaX = 0, deltaY = step))
            } catch (e: Exception) {
                Logger2.error("JsonIO", MouseRollerEvent::class.simpleName ?: "", e)
                ""
            }
            VKControlViewModel.send(message)
            handler.postDelayed(this, STEP_INTERVAL_MS)
        }
    }
    private var pendingStep = 0

    /** Starts or joins scrolling by [step] (positive up, negative down) for the key [vkId]. */
    fun scroll(step: Int, vkId: String) {
        if (isScrolling && activeKeys.isNotEmpty() && (step > 0) != (this.step > 0)) {
            pendingKeys.add(vkId)
            pendingStep = step
            return
        }
        this.step = step
        activeKeys.add(vkId)
        if (!isScrolling) {
            isScrolling = true
            handler.removeCallbacks(scrollTask)
            handler.post(scrollTask)
        }
    }

    companion object {
        const val STEP_INTERVAL_MS = 50L
    }
}
