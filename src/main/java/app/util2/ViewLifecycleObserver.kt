/*
 * Ties the binder's insets controller to a lifecycle: it attaches on resume, detaches on pause,
 * and the observer unregisters itself on destroy.
 */
package app.util2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class ViewLifecycleObserver(private val owner: ViewInsetsBinder) :
    LifecycleEventObserver {
    public override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event) {
            // The listener reads onAttachChanged at each height, so a listener set after attach
            // still takes effect.
            Lifecycle.Event.ON_RESUME -> owner.controller.attach(owner.view) { height -> owner.onAttachChanged?.invoke(height) }
            Lifecycle.Event.ON_PAUSE -> owner.controller.detach(owner.view)
            Lifecycle.Event.ON_DESTROY -> source.lifecycle.removeObserver(this)
            else -> {}
        }
    }
}
