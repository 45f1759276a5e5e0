package navevent

/** Asks the control page to open the emulator management page. */
object ShowEmulatorManageEvent
