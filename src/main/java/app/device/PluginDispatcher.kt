package app.device

import kotlinx.coroutines.CoroutineScope

/**
 * The page's plugin dispatcher (DeviceAppConfigViewModel.dispatcher): plugin work started for the
 * page runs in [scope], the view model's scope, so it ends when the page's view model is
 * cleared.
 */
class PluginDispatcher(val scope: CoroutineScope)
