/*
 * Base activity for the app's screens. onCreate locks or frees orientation, sets edge-to-edge bar
 * styles, installs an insets listener on the decor view and strips fragment state before calling
 * the superclass. onConfigurationChanged compares each new configuration with the stored copy and,
 * when the screen changed, decides when onLayoutReady runs, based on the tablet state. The
 * activity is its own coroutine scope on the main dispatcher, cancelled in onDestroy.
 */
package app.core

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import tracking.PageTracker
import app.config2.AppLocale
import app.ui3.applyCutoutMargin
import app.ui3.applyInsetsPadding
import androidx.core.view.OnApplyWindowInsetsListener
import app.events.OneShotEvent
import app.util2.ContextUtil
import app.util2.FullKeyboardItemCompanion
import androidx.core.view.WindowCompat
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import androidx.core.view.ViewCompat
import app.util2.screenChanged

abstract class BaseActivity : AppCompatActivity(), CoroutineScope  {
    /**
     * Backs coroutineContext, so anything launched on this activity runs on the main thread and is
     * cancelled together with it in onDestroy.
     */
    val coroutineScope = MainScope()

    final override val coroutineContext: CoroutineContext get() = coroutineScope.coroutineContext

    val windowLazy: Lazy<Any?> = lazy(ActivityLazyValue(this, 0))

    open fun getScreenName(): String = ""

    open fun isTrackingEnabled(): Boolean = true

    open fun isEdgeToEdge(): Boolean = true

    open fun isOrientationLocked(): Boolean = true

    open fun computeOrientation(): Int
    {
        // A tablet or a connected full keyboard leaves rotation free; every other device is held
        // in portrait.
        return if (ContextUtil.isTablet(this) || FullKeyboardItemCompanion.isFullKeyboardConnected()) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Copy of the last configuration seen. It is compared with each incoming one and refreshed in
     * onCreate and after every change.
     */
    val lastConfiguration = Configuration()

    /**
     * Tablet state from the previous configuration. onConfigurationChanged reads it before
     * overwriting it.
     */
    var wasTablet = false

    val lazyTracker: Lazy<Any?> = lazy(ActivityLazyValue(this, 1))

    open fun onLayoutReady() {}

    final override fun attachBaseContext(context: Context?)
    {
        super.attachBaseContext(if (context != null) AppLocale.wrapContext(context) else null)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val oldConfig = lastConfiguration
        // Only a change judged by screenChanged can trigger the layout handling below; other
        // configuration changes just refresh the stored state.
        val configChanged = screenChanged(oldConfig, newConfig)
        if (configChanged) {
            if (ContextUtil.isTablet(this)) {
                val view = window.decorView
                // Still a tablet after the change: a LayoutRemover of kind 0 is hooked onto the
                // decor view so work waits for the next layout pass.
                view.addOnLayoutChangeListener(LayoutRemover(this, 0))
            }
            else
            if (wasTablet) onLayoutReady()
        }

        this.wasTablet = ContextUtil.isTablet(this)
        // updateFrom copies the values, so the next call compares against this configuration
        // rather than a shared object.
        lastConfiguration.updateFrom(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is requested before super.onCreate, which runs inside
        // createWithCleanState.
        setRequestedOrientation(computeOrientation())
        // Only when state is being restored on API 35 or higher is the decor told explicitly not
        // to fit system windows.
        if (savedInstanceState != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        val statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
        val navigationBarStyle = SystemBarStyle.light(Color.BLACK, Color.BLACK)
        val view  = window.decorView

        // Transparent status bar and black navigation bar, both with light styling, applied before
        // the superclass onCreate.
        enableEdgeToEdge(statusBarStyle, navigationBarStyle)
        createWithCleanState(savedInstanceState)

        wasTablet = ContextUtil.isTablet(this)
        lastConfiguration.updateFrom(resources.configuration)

        // The insets are returned unconsumed, so child views still receive them after the cutout
        // margin and padding are applied.
        val listener = OnApplyWindowInsetsListener { insetsView, insets ->
            if (isEdgeToEdge()) insetsView.applyCutoutMargin(insets)
            if (isOrientationLocked()) insetsView.applyInsetsPadding(insets)
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(view, listener)

        if (wasTablet) {
            // Already laid out with no pending layout means onLayoutReady can run now; otherwise a
            // LayoutRemover of kind 1 waits for layout.
            if (view.isLaidOut && !view.isLayoutRequested) {
                this.onLayoutReady()
            } else {
                view.addOnLayoutChangeListener(LayoutRemover(this, 1))
            }
        }
    }

    fun createWithCleanState(savedInstanceState: Bundle?) {
        // Fragment state is removed before super.onCreate, so the restored bundle carries no
        // fragments for the superclass to rebuild.
        clearFragmentState(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Cancels coroutineScope, since this scope's context is the MainScope's context.
        cancel(null)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        if (isTrackingEnabled()) {
            PageTracker.setName(getScreenName())
            // The cast yields null for a null lazy value, and in that case fire is skipped.
            val tracker = lazyTracker.value as OneShotEvent?
            tracker?.fire()
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after the superclass has written its state, so fragment entries it added are
        // removed from the saved bundle.
        clearFragmentState(outState)
    }

    companion object {
        // Удаляет сохранённое состояние фрагментов, в том числе во вложенных Bundle
        @JvmStatic
        fun clearFragmentState(savedInstanceState: Bundle?) {
            // A null bundle means no state, so there is nothing to clear.
            if (savedInstanceState == null)
                return

            savedInstanceState.remove("android:fragments")
            savedInstanceState.remove("android:support:fragments")

            // Recurses into every nested Bundle value. For example, a bundle under key "x" that
            // holds "android:fragments" loses that entry too. Removals on this level happen before
            // the loop.
            for (key in savedInstanceState.keySet()) {
                val next = savedInstanceState.get(key)
                if (next is Bundle)
                    clearFragmentState(next)
            }
        }
    }
}
