package app.cynenor

/**
 * A change on the on-screen virtual gamepad (a button, a trigger or a joystick), posted on the
 * event bus and folded into the gamepad snapshot sent to the remote PC.
 */
sealed class VirtualGamepadEvent

/** The name the gamepad handler subscribes under. */
typealias VirtualGamepadSnapshotEvent = VirtualGamepadEvent
