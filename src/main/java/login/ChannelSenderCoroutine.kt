package login

import app.coroutine2.EventChannel
import app.dispatch2.SwitchingCoroutine
import app.wrap.KeyboardShortcutLambda

/**
 * Suspends for as long as collection of the shared registry channel runs.
 */
suspend fun sendChannelEvent(source: KeyboardShortcutLambda){
  EventChannel(ChannelRegistry.eventChannel).collect(SwitchingCoroutine(7, source))
}
