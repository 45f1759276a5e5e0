package app.launch

/**
 * Where a remote-control session was started from. The name is passed to ScreenActivity as
 * "launch_source" and mapped to an analytics label there.
 */
@Suppress("EnumEntryName")
enum class LaunchSource {
    /** The home device list. */
    deviceList,

    /** A PC's detail page. */
    deviceDetail,

    /** The remote-assistance tab. */
    assistance,

    /** A launcher shortcut. */
    shortcut,

    /** An emulator on the PC. */
    mumu,
}
