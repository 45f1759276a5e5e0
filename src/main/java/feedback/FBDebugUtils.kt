package feedback

import android.util.Log

/** Debug output of the feedback WebView binding. */
object FBDebugUtils {
    private const val TAG = "Feedback-SDK"

    fun debugPrint(msg: String) {
        Log.d(TAG, msg)
    }
}
