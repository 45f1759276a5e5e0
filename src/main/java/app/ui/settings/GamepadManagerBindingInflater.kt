/*
 * Inflates the gamepad manager layout and wraps its views in a binding. Required children are
 * looked up one at a time in a fixed order. Before each lookup, id is set to the child being
 * searched, so the first missing child stops the chain and its resource name goes into the thrown
 * exception. The companion INFLATER describes the binding's static inflate method. That lets it be
 * passed wherever a function from LayoutInflater to binding is expected.
 */
package app.ui.settings

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ToolbarBinding
import com.ixsavo.app.R
import com.ixsavo.app.databinding.FragmentGamepadManagerBinding
import com.ixsavo.widget.view.RoundCornerConstraintLayout
import kotlin.jvm.internal.FunctionReferenceImpl
import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * The five arguments only describe the referenced function to FunctionReferenceImpl; invoke never
 * reads them.
 */
class GamepadManagerBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function1<LayoutInflater, Any?> {
    override fun invoke(inflater: LayoutInflater): FragmentGamepadManagerBinding {
        // Inflated with no parent and attachToRoot false, so the caller attaches the returned
        // root.
        val view = inflater.inflate(R.layout.fragment_gamepad_manager, null, false)
        // Id of the first required child that is missing
        var id = R.id.layout_toolbar
        val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.layout_toolbar)
        if (toolbarView != null) {
            // The toolbar child is bound to its own binding before the other children are checked.
            val binding = ToolbarBinding.bind(toolbarView)
            id = R.id.layout_button
            val layoutButton = ViewBindings.findChildViewById<View>(view, R.id.layout_button) as LinearLayoutCompat?
            if (layoutButton != null) {
                id = R.id.button_title
                // The title and icon must exist, but neither is kept in the binding.
                if ((ViewBindings.findChildViewById<View>(view, R.id.button_title) as TextView?) != null) {
                    id = R.id.button_icon
                    if ((ViewBindings.findChildViewById<View>(view, R.id.button_icon) as ImageView?) != null) {
                        id = R.id.empty_view
                        val emptyView = ViewBindings.findChildViewById<View>(view, R.id.empty_view) as RoundCornerConstraintLayout?
                        if (emptyView != null) {
                            id = R.id.empty_item
                            val emptyItem = ViewBindings.findChildViewById<View>(view, R.id.empty_item) as TextView?
                            if (emptyItem != null) {
                                id = R.id.gamepad_list
                                val gamepadList = ViewBindings.findChildViewById<View>(view, R.id.gamepad_list) as RecyclerView?
                                if (gamepadList != null) {
                                    id = R.id.scroll_view
                                    val scrollView = ViewBindings.findChildViewById<View>(view, R.id.scroll_view) as NestedScrollView?
                                    if (scrollView != null) {
                                        // Reached only when every lookup found its view. The root
                                        // is cast to ConstraintLayout, so the layout's root must
                                        // be that type.
                                        return FragmentGamepadManagerBinding(view as ConstraintLayout, binding, layoutButton, emptyView, emptyItem, gamepadList, scrollView)}}}}}}}}
        // For example, when empty_view is absent, id already holds empty_view as the chain stops,
        // so the message names that view.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }

    companion object {
        /**
         * Arity 1 matches the single LayoutInflater argument, and the signature string names the
         * binding's inflate method.
         */
        @JvmField
        val INFLATER = GamepadManagerBindingInflater(1, FragmentGamepadManagerBinding::class.java, "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lcom/ixsavo/app/databinding/FragmentGamepadManagerBinding;", 0)}}
