/*
 * Function reference that inflates the app management layout and builds DeviceAppManageUiBinding
 * from it. INFLATER is the shared instance; it describes the static inflate(LayoutInflater) of the
 * binding class. invoke looks up the list, an inner view and the toolbar in that order. It throws
 * on the first one that is absent, so a binding is returned only when all three exist.
 */
package app.device.ui

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixsavo.device.databinding.DeviceAppManageUiBinding
import com.ixsavo.widget.view.ToolbarView
import kotlin.jvm.internal.FunctionReferenceImpl as FunctionRef
import androidx.viewbinding.ViewBindings

class DeviceAppManageBindingInflater(
    arity: Int,
    bindingClass: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionRef(arity, bindingClass, name, signature, flags), Function1<LayoutInflater, Any?> {

    companion object {
        @JvmField
        val INFLATER = DeviceAppManageBindingInflater(
            1,
            DeviceAppManageUiBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/ixsavo/device/databinding/DeviceAppManageUiBinding;",
            0
        )
    }

    override fun invoke(p0: LayoutInflater): DeviceAppManageUiBinding {
        // The layout is inflated with no parent and without attaching, so the returned root is the
        // layout's own root, which is then cast to ConstraintLayout.
        val view = p0.inflate(2131558478, null, false)
        // Id of the child that is looked up next, reported when it is missing
        var missingId = 2131362236
        val list = ViewBindings.findChildViewById<View>(view, 2131362236) as RecyclerView?
        if (list != null) {
            missingId = 2131362269
            val innerView: View? = ViewBindings.findChildViewById<View>(view, 2131362269)
            if (innerView != null) {
                missingId = 2131363140
                val toolbar = ViewBindings.findChildViewById<View>(view, 2131363140) as ToolbarView?
                if (toolbar != null) {
                    return DeviceAppManageUiBinding(view as ConstraintLayout, list, innerView, toolbar)
                }
            }
        }
        // missingId holds the id of the first lookup that returned null, so the message names that
        // view. For example, if the list is found but the inner view is not, the second id is
        // reported.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
