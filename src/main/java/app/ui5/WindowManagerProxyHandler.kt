/*
 * Handles each call on the WindowManager proxy built by HookedContext, choosing by method name.
 * addView forwards to the real manager and logs any throwable instead of passing it on.
 * updateViewLayout forwards only for attached views, and the two remove calls drop
 * IllegalArgumentException. Any other method is invoked reflectively on base.
 */
package app.ui5

import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class WindowManagerProxyHandler(private val base: WindowManager) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, args: Array<Any?>?): Any? {

        return when(method?.name){
            "addView"->{
                // Destructuring takes the first two arguments, and the casts that follow throw
                // ClassCastException if they have other types.
                val (mView, layout) = args!!
                mView as View
                layout as ViewGroup.LayoutParams
                mView.runCatching {
                    Log.d("[${Logger2.tagPrefix}][WindowManagerWrapper]","WindowManager's addView(view, params) has been hooked.")
                    base.addView(
                            mView,
                            layout
                    )
                }.exceptionOrNull()?.let {
                    // BadTokenException is logged at info level, and any other throwable goes to
                    // logThrowable. Neither reaches the caller.
                    if (it is android.view.WindowManager.BadTokenException) {
                        Log.i("[" + Logger2.tagPrefix + "][WindowManagerWrapper]", "[addView] catch BadTokenException: " + it.message + " ")
                    } else {
                        Logger2.logThrowable("WindowManagerWrapper", "[addView]", it)
                    }
                }
                // These methods return void, so the proxy ignores this value.
                Unit
            }
            "updateViewLayout"->{
                val (mView,layout)=args!!
                mView as View
                layout as ViewGroup.LayoutParams
                // A view not attached to a window is skipped rather than forwarded, because
                // WindowManager rejects updates for such views.
                if (mView.isAttachedToWindow) {
                    base.updateViewLayout(mView, layout)
                }
                Unit
            }
            "removeViewImmediate"->{
                val (mView) = args!!
                mView as View
                try {
                    base.removeViewImmediate(mView)
                } catch (e: IllegalArgumentException) {
                    // The view was never added to this window manager.
                }
                Unit
            }
            "removeView"->{
                val (mView) = args!!
                mView as View
                try {
                    base.removeView(mView)
                } catch (e: IllegalArgumentException) {
                    // The view was never added to this window manager.
                }
                Unit
            }
            else -> {
                // The proxy passes a null array for methods with no parameters, so an empty array
                // is spread instead.
                method?.invoke(base, *(args ?: arrayOfNulls<Any>(0)))
            }
        }
    }
}
