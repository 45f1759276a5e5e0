/*
 * Passes each event received from the shared conflated event channel to a SwitchingCoroutine
 * collector.
 */
package login

import kotlinx.coroutines.flow.receiveAsFlow
import app.dispatch2.SwitchingCoroutine
import app.wrap.KeyboardShortcutLambda

suspend fun sendChannelEvent(source: KeyboardShortcutLambda){
  ChannelRegistry.eventChannel.receiveAsFlow().collect(SwitchingCoroutine(7, source))
}
