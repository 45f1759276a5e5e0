package app.transfer

/**
 * Where the file-transfer page was opened from, passed by name in the "arg_scene" argument:
 * ControlPage from a running remote session's control panel (ScreenActivity), DeviceDetailPage
 * from a device's detail page (FileTransferActivity).
 */
enum class TransferScene {
    ControlPage,
    DeviceDetailPage,
}
