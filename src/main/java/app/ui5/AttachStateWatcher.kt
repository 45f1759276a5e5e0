/*
 * Reposts retryTask on the view's handler while pendingCount is positive and the view is attached.
 * restart() reloads pendingCount from retryCount and posts at once, and cancel() sets it to zero.
 * Attaching the view posts the task again, and detaching removes it.
 */
package app.ui5

import android.os.Message
import android.view.View
import tasks.CheckpointOptions
import app.listener.ProgressListener as LayoutChangeLocation

class AttachStateWatcher(private val view: View) : View.OnAttachStateChangeListener {
    // 重启时重置的触发次数
    var retryCount = 0
    /**
     * pendingCount copies retryCount only at construction, when retryCount is 0, and restart()
     * refreshes it.
     */
    var pendingCount = retryCount
    private val retryTask =
        CheckpointOptions(15, view, this)

    var listener: LayoutChangeLocation? = null

    /** [retryCount], the count a restart begins from, under the name the queue countdown sets. */
    var initialCount: Int
        get() = retryCount
        set(value) { retryCount = value }

    init {
        view.addOnAttachStateChangeListener(this)
    }

    fun postRetry(delayMillis: Long) {
        val handler = view.handler
        // view.handler is null while the view is detached, so nothing is posted then. retryTask
        // becomes the message's callback, which lets removeCallbacks find it.
        handler?.sendMessageDelayed(Message.obtain(view.handler, retryTask), delayMillis)
    }


    
    fun restart() {
        pendingCount = retryCount
        if (view.isAttachedToWindow) {
            view.handler?.removeCallbacks(retryTask)
            postRetry(0L)
        }
    }

    fun cancel() {
        pendingCount = 0
        view.handler?.removeCallbacks(retryTask)
    }



    override fun onViewAttachedToWindow(v: View){
        if (pendingCount>0){
            //重新调用的关键
            postRetry(0L)
        }
    }

    override fun onViewDetachedFromWindow(v: View){
        view.handler?.removeCallbacks(retryTask)
    }
}
