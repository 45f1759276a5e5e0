/*
 * Inflates the screen-surface layout with no parent and builds `FragmentScreenSurfaceBinding` from
 * it. It checks three required child views in order: a `TextView`, a `FrameLayout` and a
 * `ViewPager2`. The first one missing makes it throw a `NullPointerException` that names the
 * missing view's resource. The shared `INSTANCE` lets callers pass this as a function.
 */
package app.screen.keyboard

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding3.FragmentScreenSurfaceBinding
import android.view.View
import androidx.viewbinding.ViewBindings
// Wrapper class for LayoutInflater -> FragmentScreenSurfaceBinding inflate() used as a function reference
class ScreenSurfaceBindingInflater : Function1<LayoutInflater, FragmentScreenSurfaceBinding> {

    companion object {
        @JvmField
        val INSTANCE: ScreenSurfaceBindingInflater = ScreenSurfaceBindingInflater(1, FragmentScreenSurfaceBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/ixsavo/app/databinding/FragmentScreenSurfaceBinding;", 0)
    }

    constructor(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int)

    override fun invoke(p0: LayoutInflater): FragmentScreenSurfaceBinding {
        // The view is not attached to any parent. Its root must be a `FrameLayout`, because the
        // cast below fails otherwise.
        val view = p0.inflate(2131558534, null, false)
        // `id` always holds the view currently being checked, so a failure names exactly the
        // missing view.
        var id = 2131363044
        // The `TextView` is only checked for presence and is not kept in the binding.
        if (ViewBindings.findChildViewById<View>(view, 2131363044) as TextView? != null) {
            id = 2131363057
            val layout = ViewBindings.findChildViewById<View>(view, 2131363057) as FrameLayout?
            if (layout != null) {
                id = 2131363059
                val pager = ViewBindings.findChildViewById<View>(view, 2131363059) as ViewPager2?
                if (pager != null) {
                    return FragmentScreenSurfaceBinding(view as FrameLayout, layout, pager)
                }
            }
        }
        // Only reached when one of the three lookups returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
