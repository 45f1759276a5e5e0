package app.compose

import app.stacktrace.Logger2 as Logger

// Mode 0 supplies the orientation; any other mode logs it.
class OrientationProvider(
    private val orientation: Int,
    private val mode: Int
) : () -> Any {

    /**
     * Returns the Int orientation for mode 0; any other mode logs and returns Unit.
     */
    override fun invoke(): Any {
        return when (mode) {
            0 -> orientation
            else -> {
                Logger.d("ScreenOrientationListener", "orientation: $orientation")
                Unit
            }
        }
    }
}
