/*
 * Inflates R.layout.device_manage with no parent, finds its four required children by ID, and
 * wraps them with the root, cast to ConstraintLayout, in a DeviceManageUiBinding. A missing child
 * throws a NullPointerException naming the resource, and a child of another type fails its cast,
 * so a layout edit that drops or retypes one of these IDs fails at inflation.
 */
package app.device.ui

import com.ixsavo.app.R
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixsavo.device.databinding.RecyclerListBinding as DeviceManageUiBinding
import com.ixsavo.widget.view.RefreshLoadLayout
import com.ixsavo.widget.view.ToolbarView
import android.view.View
import androidx.viewbinding.ViewBindings

object DeviceManageInflater {
    /**
     * The getter returns a new lambda on every read, and each call inflates a separate view tree
     * that the caller must attach itself, since attachToRoot is false.
     */
    val INFLATER: (LayoutInflater) -> DeviceManageUiBinding
        get() = { inflater ->
            val view = inflater.inflate(R.layout.device_manage, null, false)

            val refreshLayout = ViewBindings.findChildViewById<View>(view, R.id.refresh_layout) as RefreshLoadLayout?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.refresh_layout)}")

            val deviceList = ViewBindings.findChildViewById<View>(view, R.id.device_list) as RecyclerView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.device_list)}")

            val loading = ViewBindings.findChildViewById<View>(view, R.id.loading)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.loading)}")

            val titleBar = ViewBindings.findChildViewById<View>(view, R.id.title_bar) as ToolbarView?
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.title_bar)}")

            DeviceManageUiBinding(view as ConstraintLayout, refreshLayout, deviceList, loading, titleBar)
        }
}
