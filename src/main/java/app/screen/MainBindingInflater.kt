/*
 * Inflates the main activity layout and binds its tab layout and view pager into an
 * ActivityMainBinding. If a required view is absent, it throws NullPointerException naming that
 * view's resource.
 */
package app.screen

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.tabs.TabLayout
import com.ixsavo.app.R
import com.ixsavo.widget.view.CustomViewPager
import databinding.ActivityMainBinding
import android.view.View
import androidx.viewbinding.ViewBindings

object MainBindingInflater : Function1<LayoutInflater, ActivityMainBinding> {

    override fun invoke(inflater: LayoutInflater): ActivityMainBinding {
        // The layout is inflated with no parent and attachToRoot false, so the root view is
        // returned unattached.
        val view = inflater.inflate(R.layout.activity_main, null, false)
        // ViewTab is only checked for presence and is not stored in the binding. The checks run in
        // the order ViewTab, tavLayout, viewpager, so the error names the first view that is
        // missing.
        if (ViewBindings.findChildViewById<View>(view, R.id.ViewTab) != null) {
            val tabLayout = ViewBindings.findChildViewById<View>(view, R.id.tavLayout) as TabLayout?
            if (tabLayout != null) {
                val viewPager = ViewBindings.findChildViewById<View>(view, R.id.viewpager) as CustomViewPager?
                if (viewPager != null) {
                    // This throws ClassCastException if the layout's root is not a
                    // ConstraintLayout.
                    return ActivityMainBinding(view as ConstraintLayout, tabLayout, viewPager)
                }
                val resourceName = view.resources.getResourceName(R.id.viewpager)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
            val resourceName = view.resources.getResourceName(R.id.tavLayout)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        val resourceName = view.resources.getResourceName(R.id.ViewTab)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
