/*
 * Builds the hint screen's view binding by hand from the inflated hint layout. Each required view
 * is looked up by ID and any missing one throws NullPointerException naming that ID. The record
 * and permission child groups are first wrapped in their own bindings (PageBinding and
 * DelayRowBinding). Those bindings and the top-level views then go into one
 * FragmentScreenHintBinding.
 */
package app.screen.keyboard

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import rows.DelayRowBinding
import app.ui.binding.PageBinding
import com.ixsavo.app.R
import com.ixsavo.app.databinding.FragmentScreenHintBinding
import com.ixsavo.app.ui.view.RemoteAuthenticateView

/**
 * Used as a plain function from LayoutInflater to the binding, so it can be passed wherever an
 * inflater lambda is expected.
 */
object HintBindingInflater : (LayoutInflater) -> FragmentScreenHintBinding {
    override fun invoke(inflater: LayoutInflater): FragmentScreenHintBinding {
        // Inflated with no parent and not attached; the caller owns placing the returned root in a
        // hierarchy.
        val rootView = inflater.inflate(R.layout.fragment_screen_hint, null, false)

        // Lookups run in order, so when several IDs are missing the exception only names the first
        // one reached.
        val optionView = ViewBindings.findChildViewById<View>(rootView, R.id.optionView)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.optionView))

        val captureView = ViewBindings.findChildViewById<View>(rootView, R.id.captureView)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.captureView))
        // captureSuccessView is only checked for presence and is not kept; the layout must still
        // contain it or inflation fails.
        if (ViewBindings.findChildViewById<TextView>(captureView, R.id.captureSuccessView) == null) {
            throw NullPointerException("Missing required view with ID: " + captureView.resources.getResourceName(R.id.captureSuccessView))
        }
        // The cast works as a type check: a captureView that is not a ConstraintLayout throws
        // ClassCastException here.
        captureView as ConstraintLayout

        val hintTextView = ViewBindings.findChildViewById<TextView>(rootView, R.id.hintTextView)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.hintTextView))

        val recordView = ViewBindings.findChildViewById<View>(rootView, R.id.recordView)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.recordView))
        // Children of recordView are searched inside recordView, not the root, and the error
        // message uses recordView's resources to resolve the ID name.
        val recordView_AdbHelpImageView = ViewBindings.findChildViewById<TextView>(recordView, R.id.adbHelpImageView)
            ?: throw NullPointerException("Missing required view with ID: " + recordView.resources.getResourceName(R.id.adbHelpImageView))
        val recordView_SystemHelpImageView = ViewBindings.findChildViewById<ConstraintLayout>(recordView, R.id.systemHelpImageView)
            ?: throw NullPointerException("Missing required view with ID: " + recordView.resources.getResourceName(R.id.systemHelpImageView))
        val recordView_AccessHelpImageView = ViewBindings.findChildViewById<ImageView>(recordView, R.id.accessHelpImageView)
            ?: throw NullPointerException("Missing required view with ID: " + recordView.resources.getResourceName(R.id.accessHelpImageView))
        val recordView_VpnHelpImageView = ViewBindings.findChildViewById<TextView>(recordView, R.id.vpnHelpImageView)
            ?: throw NullPointerException("Missing required view with ID: " + recordView.resources.getResourceName(R.id.vpnHelpImageView))
        // PageBinding takes recordView cast to ConstraintLayout plus its four help views, in the
        // same order they were looked up.
        val recordView_PermissionHelpImageView = PageBinding(recordView as ConstraintLayout, recordView_AdbHelpImageView, recordView_SystemHelpImageView, recordView_AccessHelpImageView, recordView_VpnHelpImageView)

        val permissionView = ViewBindings.findChildViewById<View>(rootView, R.id.permissionView)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.permissionView))
        // screenHelpImageView and autostartHelpImageView are searched only under permissionView.
        val screenHelpImageViewIe = ViewBindings.findChildViewById<TextView>(permissionView, R.id.screenHelpImageView)
            ?: throw NullPointerException("Missing required view with ID: " + permissionView.resources.getResourceName(R.id.screenHelpImageView))
        val autostartHelpImageView = ViewBindings.findChildViewById<AppCompatImageView>(permissionView, R.id.autostartHelpImageView)
            ?: throw NullPointerException("Missing required view with ID: " + permissionView.resources.getResourceName(R.id.autostartHelpImageView))
        // The permission group is wrapped into a DelayRowBinding; a non-ConstraintLayout
        // permissionView fails the cast here.
        val recordView_PermissionHelpImageView_ScreenHelpImageView = DelayRowBinding(permissionView as ConstraintLayout, screenHelpImageViewIe, autostartHelpImageView, 9)

        val permissionView_DeviceHelpImageView = ViewBindings.findChildViewById<RemoteAuthenticateView>(rootView, R.id.deviceHelpImageView)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.deviceHelpImageView))
        val hintLayout = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.hintLayout)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.hintLayout))
        // ftpHelpImageView and localHelpImageView, like captureSuccessView, are required to exist
        // but are not handed to the binding.
        if (ViewBindings.findChildViewById<TextView>(rootView, R.id.ftpHelpImageView) == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.ftpHelpImageView))
        }
        if (ViewBindings.findChildViewById<TextView>(rootView, R.id.localHelpImageView) == null) {
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.localHelpImageView))
        }

        // The root itself must be a ConstraintLayout, otherwise this cast throws after all lookups
        // have passed.
        return FragmentScreenHintBinding(
            rootView as ConstraintLayout,
            optionView,
            hintTextView,
            recordView_PermissionHelpImageView,
            recordView_PermissionHelpImageView_ScreenHelpImageView,
            permissionView_DeviceHelpImageView,
            hintLayout
        )
    }
}
