package uikit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.pointerInput

/** Runs [onClick] on a click, with no ripple or other press indication drawn. */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier =
    clickable(interactionSource = null, indication = null, onClick = onClick)

/**
 * Reports the touch state: [onPressChange] gets true when a finger goes down and false when it is
 * lifted or the press is cancelled.
 */
fun Modifier.onInteraction(onPressChange: (Boolean) -> Unit): Modifier = composed {
    val callback by rememberUpdatedState(onPressChange)
    pointerInput(Unit) {
        detectTapGestures(onPress = {
            callback(true)
            tryAwaitRelease()
            callback(false)
        })
    }
}
