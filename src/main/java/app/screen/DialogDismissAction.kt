/*
 * Runs the action for one dialog button, chosen by index, and every branch shown ends up
 * dismissing the dialog. Beyond that, 5 and 7 open the pay page, 18 also pops the navigation back
 * stack, 22 opens a help page in a web view, and 25 posts a navigation event for the remote
 * display settings. FileTransferDialogHandler uses index 0 for its cancel button.
 */
package app.screen

import analytics.Analytics
import app.config.ConfigHolder
import web.WebNavigator as Router
import toolbarevents.NavigateEvent
import app.ui.settings.RemoteDisplaySettings
import worker.AnalyticsKey
import worker.AnalyticsScreen
import com.ixsavo.widget.dialog.MessageDialog
import androidx.navigation.fragment.NavHostFragment

class DialogDismissAction(private val dialog: MessageDialog, private val index: Int) : () -> Unit {

    override fun invoke() {
        val provider = Router
        when(this.index) {
            0 -> {
                dialog.dismiss()
            }
            1 -> {
                dialog.dismiss()
            }
            2,3 -> {
                dialog.dismiss()
            }
            4 -> {
                dialog.dismiss()
            }
            5,7 -> {
                // The pay page is opened before dismiss, while the dialog can still supply its
                // context.
                provider.openPayPage(dialog.requireContext(), "topup_start")
                dialog.dismiss()
            }
            17 -> {
                dialog.dismiss()
            }
            18 -> {
                dialog.dismiss()
                // The nav controller is looked up from the dialog's own fragment hierarchy.
                NavHostFragment.findNavController(dialog).popBackStack()
            }
            19 -> {
                AnalyticsScreen.`$AppViewScreen`
                val params = Analytics.newEvent()
                params.put(AnalyticsKey.data_analysis_version, 1)
                params.put(AnalyticsKey.type_bool, false)
                dialog.dismiss()
            }

            20 -> {
                dialog.dismiss()
            }

            22 -> {
                dialog.dismiss()
                provider.openWebView(dialog.requireActivity(),
                    "https://www.product.example/blog/how-to-set-remote-power-on.html"
                )
            }

            25 -> {
                // Index 25 posts TransferOptions with the default remote display settings on
                // ConfigHolder.DEFAULT_CONFIG.
                ConfigHolder.DEFAULT_CONFIG.post(NavigateEvent(RemoteDisplaySettings.INSTANCE))
                dialog.dismiss()
            }

            28 -> {
                dialog.dismiss()
            }
            else-> {
                dialog.dismiss()
            }
        }
    }
}
