package com.ixsavo.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as the launcher does, under Robolectric: the manifest's launcher activity with the
 * application around it. Prints the visible texts of the screen and writes it to
 * target/screen-1.png. With -Dstart.tap=ID_NAME it then taps that view and shows the screen that
 * opens (target/screen-2.png). Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        standin.api.StandInApi.useFrom(app) // the API server's stand-in, through the app's custom-server setting
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity = open(launch)
        show(1)
        val tap = System.getProperty("start.tap") ?: return
        val id = app.resources.getIdentifier(tap, "id", app.packageName)
        WindowManagerGlobal.getInstance().windowViews.firstNotNullOf { it.findViewById<View>(id) }.performClick()
        idle()
        val next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        if (next != null) activity = open(next)
        show(2)
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        idle()
        println("== ${type.name}")
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Prints the texts of every window (the activity's and its dialogs') and draws them in order, each at its place. */
    private fun show(n: Int) {
        val windows = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }
        windows.forEach { printTexts(it) }
        val screen = windows.maxBy { it.width * it.height }
        val bitmap = Bitmap.createBitmap(maxOf(screen.width, 1), maxOf(screen.height, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The activity's window first, then its dialogs centred over it; a window's content is drawn
        // again over its frame, which Robolectric draws opaque over a dialog's content.
        for (window in listOf(screen) + (windows - screen)) {
            canvas.save()
            canvas.translate((screen.width - window.width) / 2f, (screen.height - window.height) / 2f)
            window.draw(canvas)
            val content = (window as ViewGroup).getChildAt(0)
            canvas.translate(content.left.toFloat(), content.top.toFloat())
            content.draw(canvas)
            canvas.restore()
        }
        val file = File("target/screen-$n.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
