package app.selvalor

/**
 * Per-view-model helper of a cloud PC's detail screen, made on first use; it reaches the view
 * model's device id and boot process through [viewModel].
 */
class DeviceViewModelHelper(val viewModel: DeviceViewModel) {
    val deviceId: String
        get() = viewModel.deviceId
}
