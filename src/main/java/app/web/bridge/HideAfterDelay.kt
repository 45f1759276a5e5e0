package app.web.bridge

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Clears targetState after 300 ms, but only if visibleState is true when called.
 */
internal suspend fun hideAfterDelay(visibleState: MutableState<Boolean>, targetState: MutableState<Boolean>) {
      if (visibleState.value) {
            delay(300L)
            targetState.value = false
      }
}
