package app.resources

/**
 * A control-data event the remote PC sends as JSON, told apart by its "action" field; its
 * subclasses read their own fields (MotorState: a gamepad's rumble motors).
 */
abstract class StringResources
