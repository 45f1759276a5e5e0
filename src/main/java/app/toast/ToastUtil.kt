package app.toast

import android.content.Context
import android.widget.Toast

/** Short-hand toasts: a text with a Toast duration, or a string resource. */
object ToastUtil {
    fun show(duration: Int, text: CharSequence) {
        showAppToast(text, duration)
    }

    fun show(context: Context, resId: Int, duration: Int = Toast.LENGTH_SHORT) {
        showAppToast(context.getString(resId), duration)
    }
}
