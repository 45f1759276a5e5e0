/*
 * Builds the app picker binding by hand: it inflates a layout without a parent, finds each
 * required child by id, and stops at the first missing one with a NullPointerException whose
 * message names that id's resource. Three views are looked up inside an included layout and
 * wrapped in a MultiLayoutBinding. The collected views are then passed, in constructor order, to
 * DeviceAppPickerUiBinding.
 */
package app.device.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MultiLayoutBinding
import com.ixsavo.device.R
import com.ixsavo.device.databinding.DeviceAppPickerUiBinding
import com.ixsavo.widget.view.MaxLineEllipsizeTextView
import com.ixsavo.widget.view.ToolbarView
import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Holds no state, so the single object can be passed wherever a function from LayoutInflater to
 * this binding is expected.
 */
object DeviceAppPickerInflater : Function1<LayoutInflater, DeviceAppPickerUiBinding> {

    override fun invoke(p1: LayoutInflater): DeviceAppPickerUiBinding {
        // With no parent and attachToRoot false, the root comes back detached; the caller must add
        // it to a window or container itself.
        val view = p1.inflate(R.layout.common_edit_text, null as ViewGroup?, false)
        // findChildViewById searches the root's descendants, so this fails only when no view with
        // the id exists anywhere in the inflated tree.
        var viewById = ViewBindings.findChildViewById<View>(view, R.id.check_in_no_sealing_jul_day) as TextView?
        if (viewById == null) {
            val name = view.getResources().getResourceName(R.id.check_in_no_sealing_jul_day)
            throw NullPointerException("Missing required view with ID: " + name)
        }
        // Some views are looked up by numeric id; getResourceName turns the same number back into
        // a readable name for the error message.
        var viewById2 = ViewBindings.findChildViewById<View>(view, 2131362088) as ImageView?
        if (viewById2 == null) {
            val name2 = view.getResources().getResourceName(2131362088)
            throw NullPointerException("Missing required view with ID: " + name2)
        }
        var viewById3 = ViewBindings.findChildViewById<View>(view, 2131362236) as RecyclerView?
        if (viewById3 == null) {
            val name3 = view.getResources().getResourceName(2131362236)
            throw NullPointerException("Missing required view with ID: " + name3)
        }
        // Kept as a plain View, so any view type carrying this id is accepted.
        var viewById4 = ViewBindings.findChildViewById<View>(view, 2131362269)
        if (viewById4 == null) {
            val name4 = view.getResources().getResourceName(2131362269)
            throw NullPointerException("Missing required view with ID: " + name4)
        }
        // This view is the root of the included layout; the next lookups search below it, and it
        // is cast to ConstraintLayout when the MultiLayoutBinding is made.
        var viewById5 = ViewBindings.findChildViewById<View>(view, R.id.check_in_http_validation)
        if (viewById5 == null) {
            val name5 = view.getResources().getResourceName(R.id.check_in_http_validation)
            throw NullPointerException("Missing required view with ID: " + name5)
        }
        // The next three views belong to the included layout.
        var viewById6 = ViewBindings.findChildViewById<View>(viewById5, R.id.check_in_payue_wrap) as ImageView?
        if (viewById6 == null) {
            val name6 = viewById5.getResources().getResourceName(R.id.check_in_payue_wrap)
            throw NullPointerException("Missing required view with ID: " + name6)
        }
        var viewById7 = ViewBindings.findChildViewById<View>(viewById5, R.id.check_in_half) as MaxLineEllipsizeTextView?
        if (viewById7 == null) {
            val name7 = viewById5.getResources().getResourceName(R.id.check_in_half)
            throw NullPointerException("Missing required view with ID: " + name7)
        }
        var viewById8 = ViewBindings.findChildViewById<View>(viewById5, R.id.check_in_view_flipper_view) as TextView?
        if (viewById8 == null) {
            val name8 = viewById5.getResources().getResourceName(R.id.check_in_view_flipper_view)
            throw NullPointerException("Missing required view with ID: " + name8)
        }
        // An include root that is not a ConstraintLayout throws ClassCastException here, even
        // after all its children were found.
        val multiLayoutBinding = MultiLayoutBinding(viewById5 as ConstraintLayout, viewById7, 1)
        var viewById9 = ViewBindings.findChildViewById<View>(view, R.id.check_in_show_btn) as EditText?
        if (viewById9 == null) {
            val name9 = view.getResources().getResourceName(R.id.check_in_show_btn)
            throw NullPointerException("Missing required view with ID: " + name9)
        }
        var viewById10 = ViewBindings.findChildViewById<View>(view, R.id.check_in_table_abnormal) as ConstraintLayout?
        if (viewById10 == null) {
            val name10 = view.getResources().getResourceName(R.id.check_in_table_abnormal)
            throw NullPointerException("Missing required view with ID: " + name10)
        }
        var viewById11 = ViewBindings.findChildViewById<View>(view, R.id.check_in_sign_editor_view) as ImageView?
        if (viewById11 == null) {
            val name11 = view.getResources().getResourceName(R.id.check_in_sign_editor_view)
            throw NullPointerException("Missing required view with ID: " + name11)
        }
        var viewById12 = ViewBindings.findChildViewById<View>(view, R.id.check_in_view_flipper_model) as ToolbarView?
        if (viewById12 == null) {
            val name12 = view.getResources().getResourceName(R.id.check_in_view_flipper_model)
            throw NullPointerException("Missing required view with ID: " + name12)
        }
        // The root itself must be a ConstraintLayout. The argument order must match the binding's
        // constructor: swapping two views of the same type would still compile but would wire them
        // to the wrong fields.
        return DeviceAppPickerUiBinding(view as ConstraintLayout, viewById as TextView, viewById2 as ImageView, viewById3 as RecyclerView, viewById4, multiLayoutBinding, viewById9 as EditText, viewById10 as ConstraintLayout, viewById12)
    }
}
