/*
 * Gives a presenter its own Android lifecycle, driven by page callbacks. Attaching builds a fresh
 * LifecycleRegistry and moves it to CREATED, resume and stop forward those events, and detaching
 * moves it to DESTROYED. onAttach must run before any other callback or lifecycle read, because
 * the registry is lateinit.
 */
package app.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.stacktrace.Logger2 as AppLog
import com.tencent.mars.xlog.Log

abstract class AbstractViewPresenter : LifecycleOwner {
    lateinit var lifecycleRegistry: LifecycleRegistry

    var attached = false

    override val lifecycle: LifecycleRegistry
        get() = lifecycleRegistry

    open fun onAttach() {
        Log.i("[${AppLog.tag}][AbstractViewPresenter]", "$this, onAttach")
        // A new registry on each attach lets the presenter be attached again after ON_DESTROY,
        // since a destroyed registry cannot move back up.
        lifecycleRegistry = LifecycleRegistry(this)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        attached = true
    }

    open fun onDetach() {
        Log.i("[${AppLog.tag}][AbstractViewPresenter]", "$this, onDetach")
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        attached = false
    }

    /** The page's name for [onAttach]: called when the page that holds the presenter is created. */
    fun onCreate() = onAttach()

    /** The page's name for [onDetach]: called when the page's view is destroyed. */
    fun onDestroy() = onDetach()

    open fun onResume() {
        Log.i("[${AppLog.tag}][AbstractViewPresenter]", "$this, onResume")
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    open fun onStop() {
        Log.i("[${AppLog.tag}][AbstractViewPresenter]", "$this, onStop")
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }
}
