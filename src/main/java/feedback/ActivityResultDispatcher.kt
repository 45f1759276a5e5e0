/*
 * Routes one activity result by the mode fixed at construction. The stored receiver is cast to the
 * type that mode expects, so a receiver of the wrong type fails with a ClassCastException only
 * when a result arrives.
 */
package feedback

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.MutableState
import com.platform.permissionhelper.PermissionFragment
import app.permission.PermissionState

/**
 * Activity result callback chosen by [vt]: 0 hands picked content to the observer's pick
 * callback, 1 maps permission results to [PermissionState]s, anything else forwards the
 * result to the stored callback.
 */
class ActivityResultDispatcher(private val vt: Int, private val r: Any) :
    ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (vt) {
            0 -> {
                val uri = result as Uri?
                val t = r as FeedbackLifecycleObserver
                // With no pick callback set, the result is dropped.
                t.pickCallback?.apply {
                    uri?.let {
                        invoke(listOf(uri))
                        // Returning here keeps a picked uri from also triggering the empty-list
                        // call below.
                        return
                    } ?: run {
                        // A null uri, as when the user backs out of the picker, still invokes the
                        // callback, with the observer's empty lazy file list.
                        invoke(t.lazyFiles.value)
                        return
                    }
                }
            }

            1 -> {
                val f = result as MutableMap<String, Boolean>
                val any = r as PermissionFragment
                // Each permission name keeps its key, and a true grant becomes GRANTED.
                f.mapValues {
                    if (it.value) PermissionState.GRANTED else {
                        // After a refusal, Android returns true for rationale only while it may
                        // still ask again, so true gives DENIED and false gives PERMANENT_DENIED;
                        // for example {CAMERA=false} with rationale false yields
                        // {CAMERA=PERMANENT_DENIED}.
                        val shouldShowRequestPermissionRationale = any.shouldShowRequestPermissionRationale(it.key)
                        if (shouldShowRequestPermissionRationale) PermissionState.DENIED else PermissionState.PERMANENT_DENIED
                    }
                }.let {
                    // With no result listener set, the mapped states are discarded.
                    any.resultListener?.invoke(it)
                }
            }

            else -> {
                (r as MutableState<(Any?) -> Unit>).value(result)
            }
        }
    }

}
