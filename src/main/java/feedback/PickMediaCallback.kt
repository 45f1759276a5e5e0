/*
 * Delivers a single picked media item to the shared dispatch function as a one-element list, or
 * the observer's empty lazy list when nothing was picked.
 */
package feedback

import android.net.Uri
import app.wrap.DispatchLambda
import androidx.activity.result.ActivityResultCallback

internal class PickMediaCallback(
    private val callback: DispatchLambda,
    private val owner: FeedbackLifecycleObserver
) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        result?.let {
            callback.invoke(listOf(result))
            // Returning here keeps a picked uri from also triggering the empty-list call.
            return
        }
        callback.invoke(owner.lazyFiles.value)
    }

}
