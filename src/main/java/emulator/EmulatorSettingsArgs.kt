package emulator

/**
 * Options handed to a consumer, chosen by kind. Kind 17 is the analytics uploader's config: while
 * one is set, the device id of an event is the advertising id rather than android_id.
 */
class EmulatorSettingsArgs(val kind: Int)
