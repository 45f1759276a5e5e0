/*
 * Fragment base that returns an empty FrameLayout as its view and builds the real content on the
 * first resume through createContentView, caching it until onDestroy. On resume the cached content
 * is attached if it has no parent, then insets are requested, the pad update runs and
 * onBindContentView is called; onDestroyView detaches it and calls onUnbindContentView. Pad
 * updates reach onUpdatePadContent only once the content is laid out, otherwise a layout listener
 * defers them.
 */
package com.ixsavo.provider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.mars.xlog.Log
import app.ui.dialog.LayoutChangeHandler
import app.stacktrace.Logger2
import app.ui3.removeFromParent

abstract class LazyCacheFragment : BlinkFragment() {

    private val tag2 = "LazyCacheFragment"
    /**
     * Outlives the fragment's view so recreated views reuse it.
     */
    private var contentView: View? = null

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Empty container; content is added later in onResume.
        return FrameLayout(inflater.context)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        contentView = null
    }

    override fun onResume() {
        super.onResume()
        // Built once per fragment instance; if the view is not a FrameLayout it stays null.
        if (contentView == null) {
            contentView = (view as? FrameLayout)?.let {
                createContentView(layoutInflater, it)
            }
        }
        contentView?.let {
            // Repeated resumes would add the view twice; Android rejects a child that already has
            // a parent.
            if (it.parent == null) {
                (view as? FrameLayout)?.let { container ->
                    container.addView(contentView)
                    it.requestApplyInsets()
                    if (isPadDevice) {
                        updatePadLayout()
                    }
                    onBindContentView(it)
                }
            }
        }
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Detaching lets the cached content join the next container after view recreation.
        contentView?.removeFromParent()
        onUnbindContentView()
    }

    /**
     * Redirects BlinkFragment's pad calls to a check on the content view instead of the container.
     */
    final override fun updatePadLayout() {
        contentView?.let { view ->
            if (view.isLaidOut && !view.isLayoutRequested) {
                onUpdatePadContent()
            } else {
                view.addOnLayoutChangeListener(LayoutChangeHandler(7, this))
            }
        }
    }

    abstract fun createContentView(inflater: LayoutInflater, container: FrameLayout): View

    protected open fun onUnbindContentView() {
        Log.i("[${Logger2.LOG_CONSUME_TASK}][$tag2]", "$this, onUnBindContentView")
    }

    protected open fun onBindContentView(contentView: View) {
        Log.i("[${Logger2.LOG_CONSUME_TASK}][$tag2]", "$this, onBindContentView")
    }

    open fun onUpdatePadContent() {
        Log.i("[${Logger2.LOG_CONSUME_TASK}][$tag2]", "$this, onUpdatePadContent")
    }
}
