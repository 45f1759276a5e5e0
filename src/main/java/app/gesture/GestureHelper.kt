package app.gesture

import android.app.Activity
import android.graphics.Matrix
import android.graphics.Rect
import com.ixsavo.app.ui.activity.ScreenActivity

/**
 * Layout and zoom state of the remote picture on the session screen. The remote video is drawn
 * into the activity's surface view (the "view"); the video frame keeps its aspect ratio, is
 * fitted into the view and centred in it (the "content"); [matrix] holds the zoom and pan that
 * the user applied on top. [contentRect] holds the insets around the content (the slider area at
 * the screen edges); it is empty when none is shown.
 *
 * ScreenActivity creates one, sets [activity] and [matrix] and hands slider changes to
 * [updateSlider]; the touch, mouse and keyboard presenters read the frame from it.
 */
class GestureHelper {
    /** The session screen the helper measures. */
    var activity: Activity? = null

    /** The user's zoom and pan of the remote picture. */
    var matrix: Matrix = Matrix()

    /** Insets around the content, in view pixels. */
    val contentRect: Rect = Rect()

    /** Takes the insets that the slider area leaves on each side; null clears them. */
    fun updateSlider(insets: Rect?) {
        if (insets == null) {
            contentRect.setEmpty()
        } else {
            contentRect.set(insets)
        }
    }

    private fun matrixValue(index: Int): Float {
        val values = FloatArray(9)
        matrix.getValues(values)
        return values[index]
    }

    fun getScale(): Float = matrixValue(Matrix.MSCALE_X)

    fun getTransX(): Float = matrixValue(Matrix.MTRANS_X)

    fun getTransY(): Float = matrixValue(Matrix.MTRANS_Y)

    fun translationX(): Float = getTransX()

    fun translationY(): Float = getTransY()

    val translationY: Float
        get() = getTransY()

    private val screen: ScreenActivity?
        get() = activity as? ScreenActivity

    /** Width of the view the video is drawn into. */
    fun getWidth(): Int = screen?.surfaceView?.width ?: 0

    /** Height of the view the video is drawn into. */
    fun getHeight(): Int = screen?.surfaceView?.height ?: 0

    fun viewWidth(): Int = getWidth()

    fun viewHeight(): Int = getHeight()

    /** Left edge of the view in its parent. */
    fun viewLeft(): Int = screen?.surfaceView?.left ?: 0

    /** Top edge of the view in its parent. */
    fun viewTop(): Int = screen?.surfaceView?.top ?: 0

    /**
     * Width of the video frame fitted into the view with its aspect ratio kept: a 1920x1080
     * video in a 2400x1080 view is 1920 wide. 0 while the video size is not known.
     */
    fun contentWidth(): Int {
        val videoWidth = screen?.viewModel?.videoWidth ?: 0
        val videoHeight = screen?.viewModel?.videoHeight ?: 0
        if (videoWidth <= 0 || videoHeight <= 0) return 0
        val fit = minOf(viewWidth().toFloat() / videoWidth, viewHeight().toFloat() / videoHeight)
        return (videoWidth * fit).toInt()
    }

    /** Height of the fitted video frame; 0 while the video size is not known. */
    fun contentHeight(): Int {
        val videoWidth = screen?.viewModel?.videoWidth ?: 0
        val videoHeight = screen?.viewModel?.videoHeight ?: 0
        if (videoWidth <= 0 || videoHeight <= 0) return 0
        val fit = minOf(viewWidth().toFloat() / videoWidth, viewHeight().toFloat() / videoHeight)
        return (videoHeight * fit).toInt()
    }

    val childWidth: Int get() = contentWidth()
    val childHeight: Int get() = contentHeight()
    val parentWidth: Int get() = viewWidth()
    val parentHeight: Int get() = viewHeight()
    val leftOffset: Int get() = viewLeft()
    val topOffset: Int get() = viewTop()
}
