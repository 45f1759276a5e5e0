package app.controls

/**
 * A sector of a circle in degrees from [start] to [end]; a start above the end wraps past 0, so
 * (330, 90) covers 330 to 360 and 0 to 90.
 */
data class AngleRange(val start: Int, val end: Int)
