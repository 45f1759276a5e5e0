/*
 * Base fragment that logs each lifecycle step under one shared tag and owns a main-thread
 * coroutine scope tied to the view. The scope is cancelled in onDestroyView and again in
 * onDestroy; onViewCreated swaps in a fresh MainScope when the old one is no longer active, so
 * launchInScope works again after the view is recreated.
 */
package com.ixsavo.provider

import kotlinx.coroutines.isActive
import kotlinx.coroutines.cancel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.fragment.app.Fragment
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import com.tencent.mars.xlog.Log
import app.stacktrace.Logger2
import kotlinx.coroutines.Job

open class BaseFragment : Fragment() {

    private val tag = "BaseFragment"

    /**
     * A var so onViewCreated can replace a cancelled scope.
     */
    var scope = MainScope()

    /**
     * Final, so subclasses cannot hook this step. Like the other overrides here, it calls super
     * and logs.
     */
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.i("[${Logger2.LOG_CONSUME_TASK}][$tag]", "$this, onActivityCreated")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("[${Logger2.LOG_CONSUME_TASK}][$tag]", "$this, onCreate")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A cancelled scope cannot start new coroutines; after the view is destroyed and
        // recreated, the old scope is inactive and gets replaced here.
        if (!scope.isActive) {
            scope = MainScope()
        }
        Log.i("[${Logger2.LOG_CONSUME_TASK}][$tag]", "$this, onViewCreated")
    }

    override fun onPause() {
        super.onPause()
        Log.i("[${Logger2.LOG_CONSUME_TASK}][$tag]", "$this, onPause")
    }

    override fun onResume() {
        super.onResume()
        Log.i("[${Logger2.LOG_CONSUME_TASK}][$tag]", "$this, onResume")
    }

    override fun onStop() {
        super.onStop()
        Log.i("[${Logger2.LOG_CONSUME_TASK}][$tag]", "$this, onStop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scope.cancel()
        Log.i("[${Logger2.LOG_CONSUME_TASK}][$tag]", "$this, onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling a scope already cancelled in onDestroyView has no further effect.
        scope.cancel()
        Log.i("[${Logger2.LOG_CONSUME_TASK}][$tag]", "$this, onDestroy")
    }

    fun launchInScope(block: suspend CoroutineScope.() -> Unit): Job {
        // Jobs start on the main dispatcher and end when the scope is cancelled.
        return scope.launch(Dispatchers.Main, block = block)
    }

    fun getDrawable(id: Int): Drawable {
        // Uses no theme; the !! throws if the lookup yields null.
        return resources.getDrawable(id, null)!!
    }
}
