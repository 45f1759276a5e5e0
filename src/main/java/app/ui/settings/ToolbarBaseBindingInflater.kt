/*
 * Inflates the toolbar base layout and binds its container child, throwing when that child is
 * missing. The companion INFLATER describes the binding's static inflate method, so it can be
 * passed where a function from LayoutInflater to binding is expected.
 */
package app.ui.settings

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ixsavo.app.R
import com.ixsavo.app.databinding.FragmentToolbarBaseBinding
import kotlin.jvm.internal.FunctionReferenceImpl
import android.view.View
import androidx.viewbinding.ViewBindings

class ToolbarBaseBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function1<LayoutInflater, Any?> {
    override fun invoke(inflater: LayoutInflater): FragmentToolbarBaseBinding {
        // Inflated with no parent, so the caller attaches the returned root.
        val view = inflater.inflate(R.layout.fragment_toolbar_base, null, false)
        // The exception names the missing view by resource name rather than by its raw id.
        val container = ViewBindings.findChildViewById<View>(view, R.id.container) as FrameLayout? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.container)))
        // The root is cast to FrameLayout, so the layout's root view must be one.
        return FragmentToolbarBaseBinding(view as FrameLayout, container)}

    companion object {
        @JvmField
        val INFLATER = ToolbarBaseBindingInflater(1, FragmentToolbarBaseBinding::class.java, "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/ixsavo/app/databinding/FragmentToolbarBaseBinding;", 0)}}
