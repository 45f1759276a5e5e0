/*
 * Holds roller plan state. Its companion turns roller changes into SendVKControlEvent posts on
 * ConfigHolder.DEFAULT_CONFIG. reportEvent forwards a single event string. reportRollerResult
 * compares two bit states and emits one serialised key event for each slot that changed.
 */
package app.plan2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.ConfigHolder
import app.core3.CountingLiveData
import app.input.InputKeys
import gesture.KeyReleaseEvent as AuthenticationCryptoResult
import gesture.KeyPressEvent as KeyboardRequest
import app.roller.RollerHolder
import app.rollerconfig.RollerKeySlots
import app.stacktrace.Logger2
import app.cynenor.SendVKControlEvent
import app.pelrarix.model.ControlLayoutHolder as PelraRixViewItem
import json.JsonHolder
import kotlinx.coroutines.flow.MutableStateFlow

class RollerViewModel : ViewModel() {
    val rollerItems = ArrayList<PelraRixViewItem>()
    val liveEvents = MutableLiveData<PelraRixViewItem?>()
    val loading = MutableStateFlow(true)
    val eventQueue = CountingLiveData()
    var selectedPlan: PelraRixViewItem? = null
    /**
     * Events from RollerHolder are posted straight on through reportEvent.
     */
    val rollerHolder = RollerHolder(onRollerEvent = { event -> reportEvent(event) })

    companion object {
        fun reportEvent(event: String) {
            val events = listOf(event)
            ConfigHolder.DEFAULT_CONFIG.post(SendVKControlEvent(events))
        }

        fun reportRollerResult(currentState: Int, targetState: Int, label: String) {
            // Label parts split on "+" become keycodes, and any part that is missing becomes -1.
            val parts = label.split("+")
            val secondKey = parts.getOrNull(1)?.let { InputKeys.getKeycodeOf(it) } ?: -1
            val firstKey = parts.getOrNull(0)?.let { InputKeys.getKeycodeOf(it) } ?: -1
            val fourthKey = parts.getOrNull(3)?.let { InputKeys.getKeycodeOf(it) } ?: -1
            val thirdKey = parts.getOrNull(2)?.let { InputKeys.getKeycodeOf(it) } ?: -1
            // The order is second, first, fourth, third part, so bit 0 uses the part after the
            // first "+". For the label "A+B", bit 0 maps to B, bit 1 maps to A, and bits 2 and 3
            // get -1.
            val keys = listOf(secondKey, firstKey, fourthKey, thirdKey)
            val eventList = ArrayList<String>()
            // XOR keeps only the bits that differ. For example, current 0b0101 and target 0b0011
            // give 0b0110, so only slots 1 and 2 produce events.
            val changedBits = currentState xor targetState
            for (i in 0 until RollerKeySlots.slots.size) {
                if ((changedBits shr i) and 1 == 1) {
                    // The bit is read from currentState. With 0b0101, slot 1 is 0 and builds a
                    // KeyboardRequest, while slot 2 is 1 and builds an AuthenticationCryptoResult.
                    val isEnabled = (currentState shr i) and 1 == 1
                    val keycode = keys[i]
                    // 按键事件序列化为JSON，失败时为空字符串
                    val keyItem = if (isEnabled) {
                        val request = AuthenticationCryptoResult(keycode)
                        try {
                            JsonHolder.json.encodeToString(AuthenticationCryptoResult.serializer(), request)
                        } catch (e: Exception) {
                            Logger2.d("JsonIO", AuthenticationCryptoResult::class.simpleName ?: "", e)
                            ""
                        }
                    } else {
                        val request = KeyboardRequest(keycode)
                        try {
                            JsonHolder.json.encodeToString(KeyboardRequest.serializer(), request)
                        } catch (e: Exception) {
                            Logger2.d("JsonIO", KeyboardRequest::class.simpleName ?: "", e)
                            ""
                        }
                    }
                    // Empty strings from failed encodes are still added, so the list holds exactly
                    // one entry per changed slot.
                    eventList.add(keyItem)
                }
            }
            val configEvent = SendVKControlEvent(eventList)
            // This is posted even when no bit changed, and then the event list is empty.
            ConfigHolder.DEFAULT_CONFIG.post(configEvent)
        }
    }
}
