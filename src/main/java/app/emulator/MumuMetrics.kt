package app.emulator

/**
 * The remote PC's emulator (MuMu) support, as the emulator page checks it before it captures an
 * emulator: [supportControl] is false when the PC's agent does not offer emulator control, and
 * [installed] is false when the PC has reported no emulators. Either one false makes the page ask
 * the user to update (ManageEmulatorLambda case 3). ScreenViewModel.mumuMetrics builds it.
 */
data class MumuMetrics(val supportControl: Boolean, val installed: Boolean)
