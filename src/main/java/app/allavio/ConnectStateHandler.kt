package app.allavio

/**
 * Follows whether the cloud PC of the boot card can be connected to (DeviceViewModel.isRunningFlow:
 * running and its connection info present). Once it can, the boot is over, so the card leaves its
 * loading state (boot button enabled again, spinner hidden).
 */
internal class ConnectStateHandler(private val presenter: ObnoDexBootPage) : suspend (Boolean) -> Unit {
    override suspend fun invoke(connectable: Boolean) {
        if (connectable) presenter.setLoading(false)
    }
}
