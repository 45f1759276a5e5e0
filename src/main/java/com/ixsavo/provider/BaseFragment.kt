package com.ixsavo.provider

import kotlinx.coroutines.isActive
import kotlinx.coroutines.cancel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import Ed.o_2
import Z2.B_2
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import com.tencent.mars.xlog.Log
import app.stacktrace.Logger2
import kotlinx.coroutines.Job

open class BaseFragment : B_2() {

    private val tag = "BaseFragment"

    var scope = MainScope()

    /**
     * Final, so subclasses cannot hook this step. Like the other overrides here, it sets G0
     * instead of calling super.
     */
    final override fun I() {
        G0 = true
        Log.i("[${Logger2.LOG_CONSUME_TASK}][$tag]", "$this, onActivityCreated")
    }

    override fun L(savedInstanceState: Bundle?) {
        super.L(savedInstanceState)
        Log.i("[${Logger2.LOG_CONSUME_TASK}][$tag]", "$this, onCreate")
    }

    override fun X(view: View, savedInstanceState: Bundle?) {
        // O and N both pass scope to F_2.j. A view created again after O gets a new scope here
        // when this check fails.
        if (!scope.isActive) {
            scope = MainScope()
        }
        Log.i("[${Logger2.LOG_CONSUME_TASK}][$tag]", "$this, onViewCreated")
    }

    override fun S() {
        G0 = true
        Log.i("[${Logger2.LOG_CONSUME_TASK}][$tag]", "$this, onPause")
    }

    override fun T() {
        G0 = true
        Log.i("[${Logger2.LOG_CONSUME_TASK}][$tag]", "$this, onResume")
    }

    override fun W() {
        G0 = true
        Log.i("[${Logger2.LOG_CONSUME_TASK}][$tag]", "$this, onStop")
    }

    override fun O() {
        G0 = true
        // This is the same scope N handles. X rebuilds it if the view is created again.
        scope.cancel()
        Log.i("[${Logger2.LOG_CONSUME_TASK}][$tag]", "$this, onDestroyView")
    }

    override fun N() {
        G0 = true
        scope.cancel()
        Log.i("[${Logger2.LOG_CONSUME_TASK}][$tag]", "$this, onDestroy")
    }

    /**
     * Uses whichever scope object is current at call time.
     */
    fun launchInScope(block: Function2<Any?, Any?, Any?>): Job {
        return scope.launch(o_2.a, block = block as suspend CoroutineScope.() -> Unit)
    }

    fun getDrawable(id: Int): Drawable {
        // Throws NullPointerException if the lookup returns null.
        return y().getDrawable(id, null)!!
    }
}
