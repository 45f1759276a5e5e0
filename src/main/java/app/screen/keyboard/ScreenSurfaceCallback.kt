/*
 * Reacts to the lifecycle of the screen fragment's `SurfaceHolder`. On creation it only logs. On
 * each size change it sends the new size to the input manager for the current device and asks the
 * fragment for a video update. When `audioOnly` is false and the render view is not already inside
 * the surface container, it also starts the audio render. On destruction it blocks until
 * `restartVideoRender` finishes.
 */
package app.screen.keyboard

import kotlinx.coroutines.runBlocking
import android.view.SurfaceHolder
import app.input.InputKeys
import app.stacktrace.Logger2
import app.ui.binding3.FragmentScreenSurfaceBinding
import com.ixsavo.app.ui.fragment.screen.ScreenSurfaceFragment
import com.ixsavo.inputmanager.InputManagerDisplayInfo
import com.tencent.mars.xlog.Log

class ScreenSurfaceCallback(
    val fragment: ScreenSurfaceFragment,
    val binding: FragmentScreenSurfaceBinding,
) : SurfaceHolder.Callback {

    override fun surfaceCreated(holder: SurfaceHolder) {
        val prefix = "[" + Logger2.tagPrefix + "][" + "surface" + "]"
        val suffix = "surfaceHolder Created, ${holder}"
        Log.i(prefix, suffix)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        Logger2.info("surface", "surfaceHolder Changed, $holder, size ($width, $height)")
        fragment.viewModel
        // The same width and height fill both size pairs of the display info.
        InputKeys.getInputManager().setDisplayInfo(
            InputKeys.getDeviceId(),
            InputManagerDisplayInfo(width, height, width, height)
        )

        fragment.requestVideoUpdate()
        // `audioOnly` may be null, and the `== false` test skips the audio render in that case.
        val isAudio = fragment.viewModel.audioOnly.value
        if (isAudio == false && fragment.screenActivity.renderView().parent != fragment.binding.surfaceContainer) {
            Logger2.info("surface", "start audio render ${binding.surfacePager.currentItem}")
            fragment.updateAudioRender()
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        Logger2.info("surface", "before surfaceHolder Destroyed, $holder")
        // `runBlocking` holds the callback thread until the suspend call returns, so that work
        // finishes before the surface is released.
        runBlocking { fragment.restartVideoRender() }
        Logger2.info("surface", "after surfaceHolder Destroyed, $holder")
    }
}
