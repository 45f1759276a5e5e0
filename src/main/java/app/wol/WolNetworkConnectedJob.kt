package app.wol

/**
 * Emits Unit into WolWatcher.eventFlow, the same value emitNetworkChanged sends, so collectors
 * react the same way to both events.
 */
internal suspend fun emitNetworkConnected() {
    WolWatcher.eventFlow.emit(Unit)
}
