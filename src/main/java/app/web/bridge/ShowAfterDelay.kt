/*
 * Sets the flag true after ten seconds, unless the coroutine is cancelled first.
 */
package app.web.bridge

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun showAfterDelay(flag: MutableState<Boolean>) {
      delay(10000L)
      flag.value = true
}
