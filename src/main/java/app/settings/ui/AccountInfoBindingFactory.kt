/*
 * Inflates the account info layout and builds its binding after checking that the required
 * children exist, in the fixed order appSettings, helpCenter, settings, then toolbarView. Each
 * card is wrapped with CardBinding before the next lookup runs. viewId is reassigned before every
 * lookup, so when one returns null the exception names the first missing view by its resource
 * name.
 */
package app.settings.ui

import com.ixsavo.app.R
import accountbinding.ActivityAccountInfoBinding
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixsavo.widget.view.RoundCornerConstraintLayout
import com.ixsavo.widget.view.ToolbarView
import app.ui.binding.CardBinding
import android.view.View
import androidx.viewbinding.ViewBindings

val AccountInfoBindingFactory: (LayoutInflater) -> ActivityAccountInfoBinding =
    inflate@{ layoutInflater ->
        val root = layoutInflater.inflate(R.layout.activity_account_info, null, false)
        var viewId = R.id.appSettings
        val appSettings = ViewBindings.findChildViewById<View>(root, viewId)
        if (appSettings != null) {
            val appSettingsBinding = CardBinding.bind(appSettings)
            viewId = R.id.helpCenter
            val helpCenter = ViewBindings.findChildViewById<View>(root, viewId)
            if (helpCenter != null) {
                val helpCenterBinding = CardBinding.bind(helpCenter)
                viewId = R.id.settings
                // The settings view is cast, not bound, and goes into the binding as a
                // RoundCornerConstraintLayout.
                val settingsCard = ViewBindings.findChildViewById<View>(root, viewId) as RoundCornerConstraintLayout?
                if (settingsCard != null) {
                    viewId = R.id.toolbarView
                    // The toolbar must be present, but it is not passed to the binding.
                    if ((ViewBindings.findChildViewById<View>(root, viewId) as ToolbarView?) != null) {
                        return@inflate ActivityAccountInfoBinding(
                            root as ConstraintLayout,
                            appSettingsBinding,
                            helpCenterBinding,
                            settingsCard
                        )
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(viewId))
    }
