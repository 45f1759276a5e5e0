/*
 * Inflates the "my plans" tab layout and wraps its root and list view in a binding, throwing if
 * the list view is absent; the companion's shared instance lets the inflate step be passed
 * wherever a LayoutInflater-to-binding function is expected.
 */
package app.ui.callbacks

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixsavo.widget.view.RefreshLoadLayout
import databinding.FragmentVkPlanTabMyBinding
import androidx.viewbinding.ViewBindings

/**
 * Function reference to the "my plans" tab binding's inflate.
 */
class PlanTabInflater(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    Function1<LayoutInflater, FragmentVkPlanTabMyBinding> {

    override fun invoke(inflater: LayoutInflater): FragmentVkPlanTabMyBinding {
        // No parent and attach false: the caller must add the returned root to a container itself.
        val view = inflater.inflate(2131558548, null, false)
        val recyclerView = ViewBindings.findChildViewById<View>(view, 2131362571) as RecyclerView?
            ?: view.missing(2131362571)
        return FragmentVkPlanTabMyBinding(view as RefreshLoadLayout, recyclerView)
    }

    companion object {
        @JvmField
        val inflateRef = PlanTabInflater(1, FragmentVkPlanTabMyBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/ixsavo/virtual_key/databinding/FragmentVkPlanTabMyBinding;", 0)
    }
}

// Reports a required child view that the layout lacks, named by this parent's resources.
private fun View.missing(id: Int): Nothing =
    throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
