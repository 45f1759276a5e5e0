/*
 * Wraps Compose's clickable modifier so that each click calls an ActionRunner rather than onClick
 * directly. The runner is built from a remembered coroutine scope, a remembered last-click
 * timestamp and the onClick lambda. build uses remember and rememberCoroutineScope, so it must run
 * inside composition.
 */
package app.flow

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.runtime.mutableLongStateOf as MutableLong
import flow.ActionRunner

class ClickableModifier(
    private val interactionSource: MutableInteractionSource,
    private val indication: Indication,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
) {
    @Composable
    fun Modifier.build(): Modifier {
        // This holder starts at 0 and is remembered apart from the runner, so its value survives
        // when the runner is rebuilt.
        val lastClickTime = remember { MutableLong(0L) }
        val scope = rememberCoroutineScope()
        // Of the three keys, 500L never changes, so the runner is rebuilt only when the scope or
        // the onClick instance changes. A new lambda on each recomposition would rebuild it every
        // time.
        val throttled = androidx.compose.runtime.remember(
            500L,
            scope,
            onClick
        ) {
            ActionRunner(
                scope,
                lastClickTime,
                onClick,
                0
            )
        }
        return clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClick = { throttled() },
        )
    }
}
