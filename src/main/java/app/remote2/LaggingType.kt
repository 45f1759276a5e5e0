package app.remote2

/**
 * What the lagging check found and which hint to show. The order matters: the hint presenter picks
 * its text and analytics category by ordinal (1 to 3 network advice, 4 the remote's driver, 5 the
 * remote PC's resources, 6 this device's resources, 7 to 9 lower stream settings).
 */
enum class LaggingType {
    NONE,
    NETWORK_SHOULD_BE_CHANGE,
    NETWORK_LOWER_SCREEN_FPS,
    NETWORK_LOWER_SCREEN_CONFIG,
    DEVICE_UPGRADE_DRIVER,
    DEVICE_CONTROLLED_RESOURCE_LIMIT,
    DEVICE_CONTROLLER_RESOURCE_LIMIT,
    DEVICE_LOWER_SCREEN_FPS,
    DEVICE_LOWER_SCREEN_QUALITY,
    DEVICE_LOWER_SCREEN_CONFIG
}
