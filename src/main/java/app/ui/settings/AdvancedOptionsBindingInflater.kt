/*
 * Inflates the advanced-options screen layout without a parent and turns it into an
 * AdvancedOptionsBinding, failing fast through missingId when any required child is absent. Only
 * the toolbar, scroll content, smart-control label and the two switches are kept; the other
 * lookups just prove that those views exist.
 */
package app.ui.settings

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.ui.binding.ToolbarBinding
import app.ui.binding3.AdvancedOptionsBinding
import com.ixsavo.app.R
import com.ixsavo.widget.view.GVSwitch
import androidx.viewbinding.ViewBindings

object AdvancedOptionsBindingInflater : Function1<LayoutInflater, AdvancedOptionsBinding> {
    override fun invoke(inflater: LayoutInflater): AdvancedOptionsBinding {
        val rootView = inflater.inflate(R.layout.fragment_toolbar_advanced_options, null, false)
        // The toolbar child is found by a raw numeric id rather than an R constant, then wrapped
        // by ToolbarBinding.bind so the binding's toolbar fields come from that nested layout.
        val toolbarView = ViewBindings.findChildViewById<View>(rootView, 2131361845) ?: missingId(rootView, 2131361845)
        val toolbar = ToolbarBinding.bind(toolbarView)
        val content = ViewBindings.findChildViewById<View>(rootView, R.id.content) as NestedScrollView? ?: missingId(rootView, R.id.content)
        // Checks whose result is discarded still throw when the view is missing, and the cast
        // throws ClassCastException if the view has another type.
        if (ViewBindings.findChildViewById<View>(rootView, R.id.content_layout) as LinearLayoutCompat? == null) missingId(rootView, R.id.content_layout)
        val smartControl = ViewBindings.findChildViewById<View>(rootView, R.id.smart_control) as AppCompatTextView? ?: missingId(rootView, R.id.smart_control)
        if (ViewBindings.findChildViewById<View>(rootView, R.id.smart_control_layout) as ConstraintLayout? == null) missingId(rootView, R.id.smart_control_layout)
        val smartControlSwitch = ViewBindings.findChildViewById<View>(rootView, R.id.smart_control_switch) as GVSwitch? ?: missingId(rootView, R.id.smart_control_switch)
        if (ViewBindings.findChildViewById<View>(rootView, R.id.smart_control_title) as AppCompatTextView? == null) missingId(rootView, R.id.smart_control_title)
        if (ViewBindings.findChildViewById<View>(rootView, R.id.virtual_mouse) as AppCompatTextView? == null) missingId(rootView, R.id.virtual_mouse)
        if (ViewBindings.findChildViewById<View>(rootView, R.id.virtual_mouse_layout) as ConstraintLayout? == null) missingId(rootView, R.id.virtual_mouse_layout)
        val virtualMouseSwitch = ViewBindings.findChildViewById<View>(rootView, R.id.virtual_mouse_switch) as GVSwitch? ?: missingId(rootView, R.id.virtual_mouse_switch)
        if (ViewBindings.findChildViewById<View>(rootView, R.id.virtual_mouse_title) as AppCompatTextView? == null) missingId(rootView, R.id.virtual_mouse_title)
        // The inflated root itself must be a ConstraintLayout or this cast throws.
        return AdvancedOptionsBinding(rootView as ConstraintLayout, toolbar, content, smartControl, smartControlSwitch, virtualMouseSwitch)
    }

    /**
     * Returns Nothing, so it works after ?: or as a plain statement; the message carries the id's
     * full resource name, and getResourceName itself throws if the id is unknown.
     */
    fun missingId(rootView: View, viewId: Int): Nothing {
        val missingId: String = rootView.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
}
