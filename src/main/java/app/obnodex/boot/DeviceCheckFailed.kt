package app.obnodex.boot

/**
 * Boot event: checking the cloud PC before the boot failed (ObnoDexBootProcess.ACTION_CHECK_DEVICE;
 * the error itself is logged by the check).
 */
class DeviceCheckFailed : IEvent
