package app.wol

/**
 * Emits Unit into WolWatcher.eventFlow, the same value emitNetworkConnected sends, so collectors
 * cannot tell the two events apart.
 */
internal suspend fun emitNetworkChanged() {
    WolWatcher.eventFlow.emit(Unit)
}
