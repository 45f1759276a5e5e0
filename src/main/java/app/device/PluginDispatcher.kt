package app.device

import kotlinx.coroutines.CoroutineScope

/**
 * The device list page's plugin dispatcher (DeviceViewModel2.dispatcher): plugin work started for
 * the page runs in [scope], the view model's scope, so it ends when the page's view model is
 * cleared.
 */
class PluginDispatcher(val scope: CoroutineScope)
