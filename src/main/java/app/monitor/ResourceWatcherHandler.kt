/*
 * Runs several unrelated message loops in one Handler class, with the loop chosen by kind, which
 * is fixed at construction. Kind 1 polls memory, CPU and file descriptor data for a
 * ResourcesWatcher. Kind 2 repeats scroll events for a RemoteMouseController. Kind 3 drives drag
 * and scroll for a GestureTouchPresenter. Any other kind, including the 4 set by the no-argument
 * constructor, routes dialog button messages. owner is cast to the type its kind needs, so a
 * mismatched owner throws in handleMessage. The repeating loops keep going by posting their own
 * message again after a delay.
 */
package app.monitor

import android.content.DialogInterface
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import app.allavio.GestureTouchPresenter
import app.allavio.RemoteMouseController
import app.stacktrace.Logger2
import app.support.AppUtils
import ext.orZero
import app.support2.AppContextHolder
import app.watcher.ResourcesWatcher
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.ref.WeakReference

class ResourceWatcherHandler: Handler {
    /**
     * Depending on kind, this must be a ResourcesWatcher, RemoteMouseController,
     * GestureTouchPresenter, or a WeakReference to a dialog.
     */
    var owner: Any? = null
    val kind: Int

    /**
     * super() binds to the calling thread's Looper; owner stays null here and must be assigned
     * before a dialog button message arrives.
     */
    constructor() : super() {
        this.kind = 4
    }

    constructor(owner: Any?, looper: Looper, kind: Int) : super(looper) {
        this.kind = kind
        this.owner = owner
    }

    override fun handleMessage(msg: Message) {
        when(kind) {
            1 -> {
                val watcher = owner as ResourcesWatcher
                // Rescheduling goes through the watcher's own handler rather than through this
                // instance.
                val handler = watcher.handler
                when (msg.what) {
                    0 -> {
                        runCatching {
                            val json = AppContextHolder.getMemoryInfo()
                            "memory usage: ${json.optDouble("RssCurrent")} MB, memory peak: ${json.optDouble("RssPeak")} MB".let { text ->
                                Log.i("[${Logger2.tagPrefix}][ResourcesWatcher]", text)
                                // emit is a suspend function, so it runs in a coroutine and the
                                // handler thread never waits on it.
                                GlobalScope.launch {
                                    (watcher.memoryFlow as MutableStateFlow<JSONObject?>).emit(json)
                                }
                            }
                        }.onFailure { throwable ->
                            StringWriter().apply {
                                throwable.printStackTrace(PrintWriter(this))
                            }.toString().let { str ->
                                Log.i("[${Logger2.tagPrefix}]", str)
                            }
                        }
                        // This runs after runCatching, so memory polling repeats every
                        // watcher.interval even when a read fails.
                        handler.sendEmptyMessageDelayed(0, watcher.interval)
                        return
                    }
                    1 -> {
                        runCatching {
                            val json = AppContextHolder.getCpuInfo()
                            "cpu usage: ${json.optDouble("cpuRate")}%, thread count: ${json.optInt("threadSize")}".let { str ->
                                Log.i("[${Logger2.tagPrefix}][ResourcesWatcher]", str)
                                GlobalScope.launch {
                                    (watcher.cpuFlow as MutableStateFlow<JSONObject?>).emit(json)
                                }
                            }
                        }.onFailure { throwable ->
                            StringWriter().apply {
                                throwable.printStackTrace(PrintWriter(this))
                            }.toString().let { str ->
                                Log.i("[${Logger2.tagPrefix}]", str)
                            }
                        }
                        // The CPU loop uses message 1 and reschedules itself the same way.
                        handler.sendEmptyMessageDelayed(1, watcher.interval)
                        return
                    }
                    2 -> {
                        runCatching {
                            val json = AppContextHolder.getFdInfo()
                            // fdSize is the reported descriptor count, while readableSize counts
                            // only the listed entries, so the two can differ.
                            val optInt = json.optInt("fdSize", 0)
                            val jsonArray = json.optJSONArray("fdList")
                            val readableSize = jsonArray?.length().orZero()
                            Log.i("[${Logger2.tagPrefix}][ResourcesWatcher]","fd size: $optInt, readable fd size: ${readableSize}")
                            if (readableSize > 0) {
                                var index = 0
                                var socketSize = 0
                                // Each listed path whose name starts with "socket" is counted.
                                // Every path is also logged when fdSize exceeds fdLogThreshold;
                                // for example, fdSize 900 with a threshold of 800 logs all of
                                // them.
                                while (index < readableSize) {
                                    val filePath = jsonArray!!.getJSONObject(index).optString("file")
                                    // 文件句柄过多时逐个打印
                                    if (optInt > watcher.fdLogThreshold) {
                                        Log.i("[${Logger2.tagPrefix}][ResourcesWatcher]","fd file: ${filePath}")
                                    }
                                    if (filePath.startsWith("socket")) {
                                        socketSize++
                                    }
                                    index++
                                }
                                Log.i("[${Logger2.tagPrefix}][ResourcesWatcher]","fd socket size: $socketSize")
                            }
                            GlobalScope.launch {
                                (watcher.fdFlow as MutableStateFlow<JSONObject?>).emit(json)
                            }
                        }.onFailure { throwable ->
                            StringWriter().apply {
                                throwable.printStackTrace(PrintWriter(this))
                            }.toString().let { str ->
                                Log.i("[${Logger2.tagPrefix}]", str)
                            }
                        }
                        // The fd loop uses message 2 and reschedules even after a failure.
                        handler.sendEmptyMessageDelayed(2, watcher.interval)
                        return
                    }
                }
            }
            2 -> {
                val owner = owner as RemoteMouseController
                if (msg.what == owner.pressWhat) {
                    val view = msg.obj as View
                    // The view is selected only if it is still pressed when this message is
                    // handled.
                    if (view.isPressed) {
                        view.isSelected = true
                    }
                } else {
                    val releaseWhat = owner.releaseWhat
                    if (msg.what == releaseWhat) {
                        val binding = owner.binding
                        // While the roller is visible and postValue is non-zero, one scroll event
                        // matching the roller's orientation is sent. The message then reposts
                        // itself after 50 ms, giving about 20 events per second until postValue
                        // becomes 0 or the roller is hidden.
                        if (binding.rollerView.visibility == View.VISIBLE && owner.postValue != 0.0f) {
                            val orientation = binding.rollerView.orientation
                            val viewModel = owner.viewModel
                            if (orientation == LinearLayout.VERTICAL) {
                                viewModel.handleRawEvent(
                                    AppUtils.serializeVerticalScroll(
                                        owner.postValue
                                    )
                                )
                            } else {
                                viewModel.handleRawEvent(
                                    AppUtils.serializeHorizontalScroll(
                                        owner.postValue
                                    )
                                )
                            }
                            sendMessageDelayed(
                                Message.obtain(this, releaseWhat),
                                50
                            )
                        }
                    }
                }
            }
            3 -> {
                super.handleMessage(msg)
                val owner = owner as GestureTouchPresenter
                // A detached presenter drops the message without reposting, which ends any
                // repeating scroll loop.
                if (!owner.attached) return
                val binding = owner.binding
                if (msg.what == owner.MSG_DRAG_MOVE) {
                    if (binding.clickLayout.visibility == View.VISIBLE) {
                        val point = msg.obj as PointF
                        // The offset is the layout position minus the point; for example, a layout
                        // at (300, 200) and a point of (280, 150) give PointF(20, 50).
                        val f = binding.clickLayout.x - point.x
                        val f2 = binding.clickLayout.y - point.y
                        GestureTouchPresenter.moveToTarget(owner, PointF(f, f2))
                    }
                } else {
                    val viewModel = owner.viewModel
                    val mouseWhat = owner.msgHorizontalScroll
                    if (msg.what == mouseWhat) {
                        if (binding.scrollLayout.visibility == View.VISIBLE) {
                            val delta = owner.lastHorizontalScroll
                            // This uses the same repeat pattern as the roller: one horizontal
                            // scroll every 50 ms while the scroll layout is visible and the last
                            // delta is non-zero.
                            if (delta != 0.0f) {
                                viewModel.handleRawEvent(
                                    AppUtils.serializeHorizontalScroll(
                                        delta
                                    )
                                )
                                sendMessageDelayed(
                                    Message.obtain(this, mouseWhat),
                                    50
                                )
                            }
                        }
                    } else {
                        val scrollWhat = owner.msgVerticalScroll
                        if (msg.what == scrollWhat) {
                            if (binding.scrollLayout.visibility == View.VISIBLE) {
                                val dragY = owner.lastDragY
                                // The vertical counterpart repeats while lastDragY is non-zero.
                                if (dragY != 0.0f) {
                                    viewModel.handleRawEvent(
                                        AppUtils.serializeVerticalScroll(
                                            dragY
                                        )
                                    )
                                    sendMessageDelayed(
                                        Message.obtain(this, scrollWhat),
                                        50
                                    )
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                val message = msg.what
                // -1, -2 and -3 are the values of DialogInterface's positive, negative and neutral
                // buttons. Message 1 dismisses the dialog held in obj, and every other value is
                // ignored.
                if (message != -3 && message != -2 && message != -1) {
                    if (message == 1) {
                        (msg.obj as DialogInterface).dismiss()
                        return
                    }
                    return
                }
                (msg.obj as DialogInterface.OnClickListener)
                    .onClick((owner as WeakReference<DialogInterface?>).get(), msg.what)
                // The listener receives the dialog from the weak reference, which is null if that
                // dialog has been collected.
                return
            }
        }
    }
}
