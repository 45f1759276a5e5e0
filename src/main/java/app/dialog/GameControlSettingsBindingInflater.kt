/*
 * Inflates the game-control settings dialog layout and builds its
 * DialogGameControlSettingsBinding, failing fast if any required child view is absent. Lookups run
 * in a fixed nested order, and before each one the variable i is set to the id about to be
 * searched, so the first null result leaves i naming the missing view. Five children are wrapped
 * as section bindings through the PageBinding alias. The two card views and the toolbar title must
 * be present, but are not handed to the binding constructor.
 */
package app.dialog

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import databinding.ItemGameControlSectionBinding as PageBinding
import com.ixsavo.app.R
import com.ixsavo.app.databinding.DialogGameControlSettingsBinding

internal object GameControlSettingsBindingInflater : (LayoutInflater) -> DialogGameControlSettingsBinding {
    override fun invoke(inflater: LayoutInflater): DialogGameControlSettingsBinding {
        // A null parent with attachToRoot false gives an unattached root with no parent layout
        // params; whoever shows the dialog attaches it.
        val rootView = inflater.inflate(R.layout.dialog_game_control_settings, null, false)
        // Seeded with the first id checked, so a missing app bar is reported by name.
        var i = R.id.app_bar
        val appBarView = ViewBindings.findChildViewById<View>(rootView, R.id.app_bar)
        if (appBarView != null) {
            // Each included section is bound in turn; the same binding class is reused for the app
            // bar, navigation, workspace, content view and toolbar.
            val appBarBinding = PageBinding.bind(appBarView)
            i = R.id.navigation
            val navigationView = ViewBindings.findChildViewById<View>(rootView, R.id.navigation)
            if (navigationView != null) {
                val navigationBinding = PageBinding.bind(navigationView)
                i = R.id.topLayout
                // The card views are looked up only to enforce their presence; a null here stops
                // the chain with i set to this id.
                val topLayout = ViewBindings.findChildViewById<CardView>(rootView, R.id.topLayout)
                if (topLayout != null) {
                    i = R.id.topLayout2
                    val topLayout2 = ViewBindings.findChildViewById<CardView>(rootView, R.id.topLayout2)
                    if (topLayout2 != null) {
                        i = R.id.workspace
                        val workspaceView = ViewBindings.findChildViewById<View>(rootView, R.id.workspace)
                        if (workspaceView != null) {
                            val workspaceBinding = PageBinding.bind(workspaceView)
                            i = R.id.content_view
                            val contentView = ViewBindings.findChildViewById<View>(rootView, R.id.content_view)
                            if (contentView != null) {
                                val contentBinding = PageBinding.bind(contentView)
                                i = R.id.title
                                val title = ViewBindings.findChildViewById<TextView>(rootView, R.id.title)
                                if (title != null) {
                                    i = R.id.toolBar
                                    val toolBarView = ViewBindings.findChildViewById<View>(rootView, R.id.toolBar)
                                    if (toolBarView != null) {
                                        val toolBarBinding = PageBinding.bind(toolBarView)
                                        i = R.id.toolbarTitle
                                        val toolbarTitle = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.toolbarTitle)
                                        if (toolbarTitle != null) {
                                            // The layout root is cast to CoordinatorLayout, so a
                                            // root of another type fails with a ClassCastException
                                            // rather than the missing-view error.
                                            return DialogGameControlSettingsBinding(
                                                rootView as CoordinatorLayout,
                                                appBarBinding,
                                                navigationBinding,
                                                workspaceBinding,
                                                contentBinding,
                                                title,
                                                toolBarBinding
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, with i still set to the id that failed; for
        // example, if topLayout2 is absent, i is R.id.topLayout2 and the message carries its
        // resource name.
        val resourceName = rootView.resources.getResourceName(i)
        // Thrown instead of returning a partial binding, so callers never see null members.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
