/*
 * Declares the screen session settings as read-write properties; gyro sensitivity, volume, display
 * mode and control mode may be null, and the rest always hold a value.
 */
package preferences

/** The user's screen session settings (cursor, touch, sound, overlays, capture options). */
interface SettingsRepository {
    var showNetworkStats: Boolean
    var cursorSpeed: Float
    var touchSensitivity: Float
    var gyroSensitivity: Float?
    var vibrationEnabled: Boolean
    var showVirtualMouse: Boolean
    var volume: Int?
    var showGameBar: Boolean
    var showFloatBall: Boolean
    var displayMode: Int?
    var lowLatencyMode: Boolean
    var hdrEnabled: Boolean
    var controlMode: String?
    var screenCaptureEnabled: Boolean
    var adaptiveBitrate: Boolean
    var forceIdr: Boolean
}
