package app.roller

import app.stacktrace.Logger2
import app.util2.HandlerUtil
import gesture.MouseRollerEvent
import gesture.MouseRollerEventSerializer
import json.JsonHolder

/**
 * Runs the mouse wheel of the virtual scroll keys. While a scroll key is held, one wheel step is
 * sent every [STEP_INTERVAL_MS] as a two-finger scroll message through [onRollerEvent]. A key
 * pressed with [scroll] waits in [pendingKeys] until its first step is sent, then stays in
 * [activeKeys] (key id to step) until it is released; the newest held key sets the step.
 */
class RollerHolder(private val onRollerEvent: (String) -> Unit) {

    var isScrolling = false

    val activeKeys = LinkedHashMap<String, Int>()

    val pendingKeys = LinkedHashMap<String, Int>()

    val scrollTask: Runnable = object : Runnable {
        override fun run() {
            if (!isScrolling) return
            activeKeys.putAll(pendingKeys)
            pendingKeys.clear()
            val step = activeKeys.values.lastOrNull()
            if (step == null) {
                isScrolling = false
                return
            }
            onRollerEvent(encode(step))
            HandlerUtil.handler().postDelayed(this, STEP_INTERVAL_MS)
        }
    }

    /** Starts or keeps scrolling by [step] (positive up, negative down) for the key [vkId]. */
    fun scroll(step: Int, vkId: String) {
        activeKeys.remove(vkId)
        pendingKeys[vkId] = step
        if (!isScrolling) {
            isScrolling = true
            HandlerUtil.handler().post(scrollTask)
        }
    }

    private fun encode(step: Int): String = try {
        JsonHolder.json.encodeToString(MouseRollerEventSerializer, MouseRollerEvent(deltaX = 0, deltaY = step))
    } catch (e: Exception) {
        Logger2.d("JsonIO", MouseRollerEvent::class.simpleName ?: "", e)
        ""
    }

    private companion object {
        const val STEP_INTERVAL_MS = 50L
    }
}
