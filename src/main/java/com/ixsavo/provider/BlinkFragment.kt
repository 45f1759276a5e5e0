/*
 * Adds page tracking and pad-layout hooks to BaseFragment. Each resume sets the tracker's page
 * name and fires the lazily built event, and configuration changes are compared against a saved
 * snapshot to decide when to listen for a relayout. Pad layout work runs at once when the view is
 * already laid out, otherwise a layout listener is attached.
 */
package com.ixsavo.provider

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import com.tencent.mars.xlog.Log
import app.core.BlinkLayoutListener
import app.events.AnalyticsEvent
import app.events.OneShotEvent
import app.stacktrace.Logger2
import app.task2.CaseRunner
import tracking.PageTracker
import app.util2.ContextUtil
import app.util2.screenChanged

open class BlinkFragment : BaseFragment() {

    /**
     * Built once on first access, so each resume reuses the same object.
     */
    private val lazyValue = lazy(CaseRunner(16, this))
    protected val enabled = true
    protected open val pageName = ""
    /**
     * Snapshot taken in onViewCreated and refreshed after each change, so screenChanged always
     * compares against the last seen configuration.
     */
    private val lastConfiguration = Configuration()

    override fun onResume() {
        super.onResume()
        Log.i("[" + Logger2.LOG_CONSUME_TASK + "][BlinkFragment]", "$this, onResume")
        // enabled is fixed at true, so tracking runs on every resume.
        if (enabled) {
            PageTracker.setName(pageName)
            (lazyValue.value as OneShotEvent?)?.fire()
        }
    }

    override fun onPause() {
        super.onPause()
        Log.i("[${Logger2.LOG_CONSUME_TASK}][BlinkFragment]", "$this, onPause")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a reported screen change adds listener type 0; with no view attached nothing is
        // added.
        if (screenChanged(lastConfiguration, newConfig)) {
            view?.addOnLayoutChangeListener(BlinkLayoutListener(this, 0))
        }
        // Must follow the comparison, or the next change would be compared with itself.
        lastConfiguration.updateFrom(newConfig)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lastConfiguration.updateFrom(resources.configuration)
        // Laid out with no pending layout means sizes are final now; otherwise listener type 1
        // defers the work until layout happens.
        if (view.isLaidOut && !view.isLayoutRequested) {
            if (isPadDevice) {
                updatePadLayout()
            }
        } else {
            view.addOnLayoutChangeListener(BlinkLayoutListener(this, 1))
        }
    }

    open fun updatePadLayout() {
        Log.d("[${Logger2.LOG_CONSUME_TASK}][BlinkFragment]", "$this, update pad layout")
    }

    /**
     * Recomputed from requireContext() on every access.
     */
    val isPadDevice: Boolean get() = ContextUtil.isTablet(requireContext())

    /**
     * Default is no event.
     */
    protected open fun createPresenter(): AnalyticsEvent? {
        return null
    }

    /** The page-show event sent once, on the first resume; none unless a screen names one. */
    protected open val initialPage: AnalyticsEvent? get() = createPresenter()

    /** The event [lazyValue] wraps (CaseRunner type 16). */
    fun eventPayload(): AnalyticsEvent? = initialPage
}
