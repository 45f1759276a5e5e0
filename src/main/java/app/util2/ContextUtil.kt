/*
 * Gathers app-wide Android helpers that work from one Application held in appInstance: screen
 * measurement, tablet detection, opening links, refresh rate and vibration. Most helpers reach
 * system services through getApplication, so appInstance must be assigned before any of them run.
 * isTablet builds on getScreenSize. openAppOrWeb and openUrl both end in jumpActivitySafely.
 */
package app.util2

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.text.format.DateFormat
import android.util.DisplayMetrics
import android.util.Size
import android.view.WindowManager
import androidx.core.net.toUri
import app.stacktrace.Logger2 as Logger
import android.app.Activity
import com.tencent.mars.xlog.Log
import kotlin.math.roundToInt

object ContextUtil {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var appInstance: Application
    @JvmStatic
    fun getApplication(): Application {
        return appInstance
    }
    /**
     * Each call wraps the application's locale date format in a new DateFormatter.
     */
    fun getDateFormatter(): DateFormatter {
        val format = DateFormat.getDateFormat(getApplication())
        return DateFormatter(format)
    }

    /**
     * A device counts as a tablet only when its screen layout is large or bigger and its physical
     * diagonal is at least 7 inches.
     */
    fun isTablet(context: Context): Boolean {
        //大屏设备:Configuration.SCREENLAYOUT_SIZE_LARGE（值为3）是Android中预定义的屏幕大屏尺寸常量。
        val tablet =
            (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        return if (tablet) {
            val wm =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val defaultDisplay = wm.defaultDisplay
            val physicalSize = getScreenSize(context)
            val displayMetrics = DisplayMetrics()
            defaultDisplay.getMetrics(displayMetrics)
            //物理尺寸（英寸）
            val mSizeSw = Math.hypot(
                (physicalSize.x / displayMetrics.xdpi).toDouble(),
                (physicalSize.y / displayMetrics.ydpi).toDouble()
            ).toFloat()
            // Example: a real size of 2560x1600 with xdpi and ydpi of 320 gives 8 by 5 inches, a
            // diagonal near 9.4, so the result is true.
            mSizeSw >= 7
        } else false
    }

    fun openAppOrWeb(packageName: String, appLink: String, webLink: String, context: Context): Boolean {
        // The app link is used only when it is non-empty and the package has a launch intent that
        // resolves. In every other case the web link is opened.
        val targetUrl = if (appLink.isNotEmpty()) {
            val pm = context.packageManager
            val launchIntent = pm.getLaunchIntentForPackage(packageName)
            if (launchIntent != null && launchIntent.resolveActivity(pm) != null) {
                appLink
            } else {
                webLink
            }
        } else {
            webLink
        }
        return openUrl(context, targetUrl)
    }


    fun jumpActivitySafely(context: Context, url: Uri): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, url).apply {
            // NEW_TASK lets this start from a non-Activity context such as the application. Any
            // exception from startActivity is logged and the method returns false.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        return runCatching {
            context.startActivity(intent)
        }.onFailure { throwable ->
            Logger.e("ContextUtil", "jumpActivitySafely failed:${intent}", throwable)
        }.isSuccess
    }

    @JvmStatic
    fun openUrl(context: Context, url: String): Boolean {
        return jumpActivitySafely(context, url.toUri())
    }

    /**
     * Returns 10% (large) or 5% of the width in pixels, truncated, so a width of 1080 gives 108 or
     * 54.
     */
    fun getScaledWidth(large: Boolean, context: Context): Int {
            if(large) {
                return (0.1 * context.resources.displayMetrics.widthPixels).toInt()
            } else {
                return (0.05 * context.resources.displayMetrics.widthPixels).toInt()
            }
    }

    /**
     * Takes the highest supported refresh rate, rounded. Any exception, including max on an empty
     * array, falls back to 60.
     */
    fun getMaxRefreshRate(): Int = try{
        val windowManager = getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val refreshRate = display.supportedRefreshRates
        refreshRate.max().let { max ->
            max.roundToInt()
        }
    }catch (e: Exception){

        Log.e("[${Logger.TAG}]", e.stackTraceToString())
        60
    }

    /**
     * Converts using the physical ydpi rather than the density, so 2400 px at a ydpi of 400 gives
     * 960.
     */
    fun getScreenHeightDp(): Int {
        val metrics = DisplayMetrics()
        val wm = getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        display.getRealMetrics(metrics)
        return (metrics.heightPixels * 160 / metrics.ydpi).roundToInt()
    }

    /**
     * Uses the real size, system bars included, and puts the long side in x in either orientation,
     * so 1080x2400 becomes (2400, 1080).
     */
    fun getScreenSize(context: Context): Point {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        val physicalSize = Point()
        display.getRealSize(physicalSize)
        //横屏：x 取长边，y 取短边
        size.x = physicalSize.x.coerceAtLeast(physicalSize.y)
        size.y = physicalSize.x.coerceAtMost(physicalSize.y)
        return size
    }

    fun getAppScreenSize(): Point {
        return getScreenSize(getApplication())
    }

    /** The app's screen size, long side first (see [getScreenSize]), under the name some callers use. */
    fun screenSize(): Point = getAppScreenSize()

    /** The application context, under the name some callers use. */
    fun context(): Context = getApplication()

    /**
     * This follows the same conversion as the height, using widthPixels and xdpi.
     */
    fun getScreenWidthDp(): Int {
        val metrics = DisplayMetrics()
        val wm = getApplication().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        display.getRealMetrics(metrics)
        return (metrics.widthPixels * 160 / metrics.xdpi).roundToInt()
    }

    /**
     * On API 31 and above the vibrator comes from VibratorManager. API 29 and above plays the
     * predefined click, and older versions play a 20 ms one-shot at amplitude 20.
     */
    fun vibrate() {
        val vibrator = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (getApplication().getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        }else{
            getApplication().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val effect = VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
            vibrator.vibrate(effect)
        } else {
            vibrator.vibrate(VibrationEffect.createOneShot(20, 20))
        }
    }

    /**
     * The amplitude must be 1..255 or VibrationEffect.DEFAULT_AMPLITUDE and the duration must be
     * positive, or createOneShot throws.
     */
    fun vibrateWithDuration(amplitude: Int, duration: Long) {
        val vibrator = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (getApplication().getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        }else{
            getApplication().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        val vibrationEffect = VibrationEffect.createOneShot(duration, amplitude)
        vibrator.vibrate(vibrationEffect)
    }

    /**
     * Returns 0x0 until the decor view has been laid out.
     */
    fun getViewSize(activity: Activity): Size {
        return Size(activity.window.decorView.width, activity.window.decorView.height)
    }


}
