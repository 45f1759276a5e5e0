/*
 * Suspends for a random 70 to 99 ms, then passes the slot and false to keyFireListener, if one is
 * set.
 */
package app.controls

import app.pelrarix.model.ConfigVKInfo
import kotlin.random.Random
import kotlinx.coroutines.delay

suspend fun VirtualKeyWheel.delayedSlotCallback(slot: ConfigVKInfo) {
    delay(Random.nextLong(70, 100))
    keyFireListener?.invoke(slot, false)
}
