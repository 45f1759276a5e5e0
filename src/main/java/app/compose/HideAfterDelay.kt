/*
 * Waits one second, then sets the given visibility state to false.
 */
package app.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun hideAfterDelay(visibleState: MutableState<Boolean>) {
    delay(1000L)
    visibleState.value = false
}
