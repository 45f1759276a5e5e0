/*
 * Serves two roles: a window-insets listener that forwards insets from a ViewPager2 to the views
 * inside it, and a Reportable whose event name depends on kind. onApplyWindowInsets must only be
 * attached to a ViewPager2 whose first child is a ViewGroup, otherwise the casts throw.
 */
package app.protocol

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2
import app.core.Reportable
import app.signin.ContextInitCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FlagSource(@JvmField val kind: Int) : OnApplyWindowInsetsListener, Reportable {

    override fun onApplyWindowInsets(v: View, originalInsets: WindowInsetsCompat): WindowInsetsCompat {
        val viewPager2 = v as ViewPager2
        // The pager's default handling runs first, and if it consumes the insets nothing is
        // forwarded to the children.
        val applyWindowInsets = ViewCompat.onApplyWindowInsets(viewPager2, originalInsets)
        if (applyWindowInsets.isConsumed) {
            return applyWindowInsets
        }
        val container = viewPager2.getChildAt(0) as ViewGroup
        val childCount = container.childCount
        for (index in 0 until childCount) {
            val child = container.getChildAt(index)
            // Each child gets its own copy so that one child consuming insets does not change what
            // its siblings receive.
            val windowInsetsCompat = WindowInsetsCompat(applyWindowInsets)
            ViewCompat.dispatchApplyWindowInsets(child, windowInsetsCompat)
        }
        val consumedInsets = WindowInsetsCompat.CONSUMED
        if (consumedInsets.toWindowInsets() != null) {
            return consumedInsets
        }
        val consumed = applyWindowInsets.consumeSystemWindowInsets()
        return consumed.consumeStableInsets()
    }

    /**
     * Every kind yields null, so no parameters are reported.
     */
    override fun getParams(): Map<String, Any?>? = when (kind) {
        7 -> null
        else -> null
    }

    override fun getName(): String =
        when (kind) {
            7 -> "logout_success"
            else -> "create_game_local_plan"
        }

    companion object {
        @JvmField var cachedInstance: FlagSource? = null
    }

    suspend fun loadInBackground(applicationContext: Context): Any {
        return withContext(Dispatchers.IO, ContextInitCoroutine(applicationContext, null) as suspend CoroutineScope.() -> Any)
    }
}
