package compat

import android.view.Surface
import androidx.annotation.RequiresApi

/** Surface calls that exist only from API 30 on; callers check Build.VERSION.SDK_INT >= 30 first. */
@RequiresApi(30)
object SurfaceCompat {

    /** Tells the display the frame rate the stream's picture runs at, so it can match its refresh rate. */
    @JvmStatic
    fun setFrameRate(surface: Surface, frameRate: Int) {
        surface.setFrameRate(frameRate.toFloat(), Surface.FRAME_RATE_COMPATIBILITY_DEFAULT)
    }
}
