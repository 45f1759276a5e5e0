package app.core

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import app.analytics.DimensionResources
import app.config2.AppLocale
import app.core2.DispatchAdapter
import app.tracker.ScreenTracker
import app.util2.ContextUtil
import app.util2.FullKeyboardItemCompanion
import app.window.EdgeToEdgeHelper
import b.B_2
import b.n_2
import b.o_2
import b.p_2
import b.r_2
import androidx.appcompat.app.AppCompatActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import w2.E_2
import app.util2.screenChanged

/**
 * Ties a main-thread coroutine scope to the activity. onDestroy cancels it before the superclass
 * teardown runs.
 */
abstract class BaseActivity : AppCompatActivity(), CoroutineScope  {
    val coroutineScope = MainScope()

    final override val coroutineContext: CoroutineContext get() = coroutineScope.coroutineContext

    /**
     * Built on first read from the activity's window, so read it only once the window exists.
     */
    val windowLazy: Lazy<Any?> = lazy(ActivityLazyValue(this, 0))

    open val screenName: String get() = ""

    open val isTrackingEnabled: Boolean get() = true

    open val isEdgeToEdge: Boolean get() = true

    open val isOrientationLocked: Boolean get() = true

    open fun computeOrientation(): Int
    {
        // Tablets and sessions with a full keyboard attached may rotate freely; all others are
        // held in portrait.
        return if (ContextUtil.isTablet(this) || FullKeyboardItemCompanion.isFullKeyboardConnected()) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    val lastConfiguration = Configuration()

    var wasTablet = false

    val lazyTracker: Lazy<Any?> = lazy(ActivityLazyValue(this, 1))

    open fun onLayoutReady() {}

    final override fun attachBaseContext(context: Context?)
    {
        // Wraps the base context so resources resolve with the app's chosen locale; a null context
        // is passed on unwrapped.
        super.attachBaseContext(if (context != null) AppLocale.wrapContext(context) else null)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val oldConfig = lastConfiguration
        // Compares against the snapshot from the previous call or onCreate. The snapshot is
        // refreshed after this check, not before, or it would always equal newConfig.
        val configChanged = screenChanged(oldConfig, newConfig)
        if (configChanged) {
            // A tablet waits for the next layout pass; leaving tablet mode calls u() at once.
            if (ContextUtil.isTablet(this)) {
                val view = window.decorView
                view.addOnLayoutChangeListener(LayoutRemover(this, 0))
            }
            else
            if (wasTablet) u()
        }

        this.wasTablet = ContextUtil.isTablet(this)
        lastConfiguration.updateFrom(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation is requested before super.onCreate, which runs inside createWithCleanState.
        setRequestedOrientation(computeOrientation())
        if (savedInstanceState != null && Build.VERSION.SDK_INT >= 35) {
            EdgeToEdgeHelper.setDecorFitsSystemWindows(window, false)
        }
        val statusBarStyle = B_2(0)
        val navigationBarStyle = B_2(-16777216)
        val view  = window.decorView

        val version = Build.VERSION.SDK_INT
        val api: n_2
        if (version >= 30) {
            api = r_2()
        } else if (version >= 29) {
            api = p_2()
        } else if (version >= 28) {
            api = o_2()
        } else {
            api = n_2()
        }
        api.b(statusBarStyle, navigationBarStyle, window, view, false, false)
        api.a(window)
        // Fragment state is removed before super.onCreate so no fragments are restored from it.
        createWithCleanState(savedInstanceState)

        wasTablet = ContextUtil.isTablet(this)
        lastConfiguration.updateFrom(resources.configuration)

        val listener = DispatchAdapter(17, this)
        E_2.l(view, listener)

        if (wasTablet) {
            // Already laid out with nothing pending: notify now, since no further layout change
            // may arrive.
            if (view.isLaidOut && !view.isLayoutRequested) {
                this.onLayoutReady()
            } else {
                view.addOnLayoutChangeListener(LayoutRemover(this, 1))
            }
        }
    }

    fun createWithCleanState(savedInstanceState: Bundle?) {
        clearFragmentState(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        cancel(null)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        if (isTrackingEnabled) {
            DimensionResources.logScreen(this.screenName)
            val tracker = lazyTracker.value as ScreenTracker?
            tracker?.fire()
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super has written the state so the fragment entries it added are removed too.
        clearFragmentState(outState)
    }

    companion object {
        // Удаляет сохранённое состояние фрагментов, в том числе во вложенных Bundle
        @JvmStatic
        fun clearFragmentState(savedInstanceState: Bundle?) {
            if (savedInstanceState == null)
                return

            savedInstanceState.remove("android:fragments")
            savedInstanceState.remove("android:support:fragments")

            for (key in savedInstanceState.keySet()) {
                val next = savedInstanceState.get(key)
                if (next is Bundle)
                    clearFragmentState(next)
            }
        }
    }
}
