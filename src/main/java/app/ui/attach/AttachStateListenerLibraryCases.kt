package app.ui.attach

// Library-internal cases of AttachStateListener (kinds 0 and 6: accessibility listeners of AppCompat
// and Compose, 2: Compose component callbacks, 3: insets request, 4 and 5: AppCompat menu and popup
// layout listeners, 7: Compose view release, 8: a view-bound job, 9 and 10: Material hide-on-scroll
// behaviours; the served libraries hold them); no app code constructs these kinds. Kept out of the
// build (see out-of-build.txt).

import kotlinx.coroutines.isActive
import kotlinx.coroutines.cancel
import kotlinx.coroutines.MainScope
import android.view.View
import app.config.ConfigHolder
import app.home.ItemViewHolder
import app.lifecycle.ComponentCallbacksHolder
import app.messages.Analytics
import app.ui.dialog.LayoutChangeHandler
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.behavior.HideViewOnScrollBehavior
import com.ixsavo.inputdevice.view.GVDeviceInputView
import m.D_2
import m.g_2
import app.factory.m_2
import s1.a_2
import s1.x_2
import w2.C_2
import w2.T_2
import kotlinx.coroutines.Job

class AttachStateListenerLibraryCases(
    val kind: Int,
    val target: Any
) : View.OnAttachStateChangeListener {

    /**
     * Adds the listener only while the holder reports it is attached to a window; the detach path
     * removes it without that check.
     */
    private fun addTouchExplorationListener() {
        val data = target as TouchExplorationHolder
        if (data.touchExplorationListener != null) {
            val manager = data.accessibilityManager
            if (manager != null && data.isAttachedToWindow) {
                manager.addTouchExplorationStateChangeListener(data.touchExplorationListener)
            }
        }
    }
    private fun removeTouchExplorationListener() {
        val data = target as TouchExplorationHolder
        val listener = data.touchExplorationListener
        if (listener != null) {
            val manager = data.accessibilityManager
            if (manager != null) {
                manager.removeTouchExplorationStateChangeListener(listener)
            }
        }
    }

    private fun registerAccessibilityListeners() {
        val data = target as x_2
        val manager = data.g
        // Snapshots the enabled services for every feedback type (-1 is the all-types mask) before
        // subscribing to changes.
        data.k = manager.getEnabledAccessibilityServiceList(-1)
        manager.addAccessibilityStateChangeListener(data.i_2)
        manager.addTouchExplorationStateChangeListener(data.j_2)
    }
    private fun unregisterAccessibilityListeners() {
        val data = target as x_2
        // Drops any pending N on l first so it cannot run once the listeners are gone.
        data.l.removeCallbacks(data.N)
        val manager = data.g
        manager.removeAccessibilityStateChangeListener(data.i_2)
        manager.removeTouchExplorationStateChangeListener(data.j_2)
    }

    private fun removePopupLayoutListener(view: View) {
        val data = target as D_2
        val observer = data.o0
        if (observer != null) {
            // Using a ViewTreeObserver that is no longer alive throws, so the view's current
            // observer replaces it before i0 is removed.
            if (!observer.isAlive) {
                data.o0 = view.viewTreeObserver
            }
            data.o0.removeGlobalOnLayoutListener(data.i0)
        }
        // One-shot: the listener unregisters itself on the first detach.
        view.removeOnAttachStateChangeListener(this@AttachStateListenerLibraryCases)
    }

    private fun removeMenuLayoutListener(view: View) {
        val data = target as g_2
        val observer = data.x0
        if (observer != null) {
            if (!observer.isAlive) {
                data.x0 = view.viewTreeObserver
            }
            data.x0.removeGlobalOnLayoutListener(data.i0)
        }
        view.removeOnAttachStateChangeListener(this@AttachStateListenerLibraryCases)
    }

    private fun cancelJob(view: View) {
        view.removeOnAttachStateChangeListener(this@AttachStateListenerLibraryCases)
        (target as Job).cancel(null)
    }

    private fun requestInsetsOnce() {
        val data = target as View
        // Unregistering before calling C_2.c limits that call to the first attach.
        data.removeOnAttachStateChangeListener(this@AttachStateListenerLibraryCases)
        C_2.c(data)
    }

    private fun registerComponentCallbacks(view: View) {
        val context = view.context
        val data = target as ComponentCallbacksHolder
        // The registered flag prevents double registration on repeated attaches and unregistering
        // what was never registered.
        if (!data.registered) {
            context.applicationContext.registerComponentCallbacks(data.callbacks)
            data.registered = true
        }
    }
    private fun unregisterComponentCallbacks(view: View) {
        val context = view.context
        val data = target as ComponentCallbacksHolder
        if (data.registered) {
            context.applicationContext.unregisterComponentCallbacks(data.callbacks)
            data.registered = false
        }
    }

    // Calls c() only when no ancestor view carries a true Boolean under tag 2131362492.
    private fun releaseUnlessTaggedAncestor() {
        val data = target as a_2
        val parent = data.parent
        var found = false
        val iterator = m_2.c(T_2.i0, parent).iterator()
        while (iterator.hasNext()) {
            val element = iterator.next()
            val ancestor = element as? View ?: continue
            val tag = ancestor.getTag(2131362492) as? Boolean
            // A missing or non-Boolean tag counts as false.
            if (tag ?: false) {
                found = true
                break
            }
        }
        if (!found) {
            data.c()
        }
    }

    private fun removeBottomBehaviorListener() {
        val behavior = target as HideBottomViewOnScrollBehavior<*>
        val listener = behavior.h
        // h is nulled only after a real removal; without a manager it stays set.
        if (listener != null) {
            val manager = behavior.g
            if (manager != null) {
                manager.removeTouchExplorationStateChangeListener(listener)
                behavior.h = null
            }
        }
    }

    private fun removeViewBehaviorListener() {
        val behavior = target as HideViewOnScrollBehavior<*>
        val listener = behavior.c
        if (listener != null) {
            val manager = behavior.b
            if (manager != null) {
                manager.removeTouchExplorationStateChangeListener(listener)
                behavior.c = null
            }
        }
    }

    override fun onViewAttachedToWindow(view: View) {
        when (kind) {
            0    -> addTouchExplorationListener()
            2    -> registerComponentCallbacks(view)
            3    -> requestInsetsOnce()
            6    -> registerAccessibilityListeners()
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        when (kind) {
            0    -> removeTouchExplorationListener()
            2    -> unregisterComponentCallbacks(view)
            4    -> removeMenuLayoutListener(view)
            5    -> removePopupLayoutListener(view)
            6    -> unregisterAccessibilityListeners()
            7    -> releaseUnlessTaggedAncestor()
            8    -> cancelJob(view)
            9    -> removeBottomBehaviorListener()
            10   -> removeViewBehaviorListener()
        }
    }
}
