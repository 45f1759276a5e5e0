package log

import android.util.Log as AndroidLog
import app.log.Logger2
import com.tencent.mars.xlog.Log

/**
 * The sign-in library's logger ([app.log.LogFacade.logger]) writing into the app's log; [source]
 * is the caller's log source id, written into the tag.
 */
class AppLogger(private val source: Int) : Logger2 {
    private val tag get() = "[GoogleLogin-$source]"

    override fun warn(msg: String, exception: Throwable?) {
        Log.w(tag, if (exception == null) msg else msg + "\n" + AndroidLog.getStackTraceString(exception))
    }

    override fun error(msg: String, exception: Throwable?) {
        Log.e(tag, if (exception == null) msg else msg + "\n" + AndroidLog.getStackTraceString(exception))
    }
}
