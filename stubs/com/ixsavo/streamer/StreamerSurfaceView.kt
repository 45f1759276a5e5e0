// Stands in for the video view of the streaming SDK (com.ixsavo.streamer), whose renderer is a
// native library that is not served. The SDK renders the remote screen into this SurfaceView (see
// VideoRendererConfig) and zooms and pans the picture in its own renderer; this stand-in applies
// the same zoom and pan to the view itself.
package com.ixsavo.streamer

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView

class StreamerSurfaceView(context: Context) : SurfaceView(context) {

    /**
     * The SDK's view holds its render surface from the start; the stand-in SDK draws nothing, so
     * its surface is one over an offscreen texture, valid as long as the view lives.
     */
    private var renderSurface: Surface? = null

    override fun getHolder(): SurfaceHolder {
        val base = super.getHolder()
        val surface = renderSurface ?: Surface(SurfaceTexture(0)).also { renderSurface = it }
        return object : SurfaceHolder by base {
            override fun getSurface(): Surface = surface
        }
    }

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
