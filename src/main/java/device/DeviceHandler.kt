package device

/**
 * An entry of the input-device service: a holder of the presenter that is told when a device of
 * its kind (keyboard, gamepad or mouse) joins or leaves.
 */
interface DeviceHandler
