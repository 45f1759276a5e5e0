// Stands in for the video view of the streaming SDK (com.ixsavo.streamer), whose renderer is a
// native library that is not served. The SDK renders the remote screen into this SurfaceView (see
// VideoRendererConfig) and zooms and pans the picture in its own renderer; this stand-in applies
// the same zoom and pan to the view itself.
package com.ixsavo.streamer

import android.content.Context
import android.view.SurfaceView

class StreamerSurfaceView(context: Context) : SurfaceView(context) {

    /**
     * Scales the picture by [scaleX] and [scaleY] about ([pivotX], [pivotY]) and moves it by
     * [transX] and [transY] pixels.
     */
    fun setTransform(scaleX: Float, scaleY: Float, transX: Float, transY: Float, pivotX: Float, pivotY: Float) {
        this.pivotX = pivotX
        this.pivotY = pivotY
        this.scaleX = scaleX
        this.scaleY = scaleY
        translationX = transX
        translationY = transY
    }
}
