/*
 * Handles account-setting events in one of several modes fixed at construction: modes 0, 1 and any
 * unlisted value take a clicked View, while mode 2 takes a MessageDialog. Mode 0 marks the view
 * selected and launches AccountSettingViewTask in the activity's scope. Mode 1 navigates to the
 * about route with page transitions. The default mode runs TaskRunner(6), then shows a
 * MessageDialog whose content is filled by a new handler in mode 2. Each view mode also stores
 * data_analysis_version 1 in analytics storage.
 */
package app.screen

import analytics.Analytics
import android.view.View
import com.ixsavo.app.ui.activity.AccountSettingActivity
import com.ixsavo.widget.dialog.MessageDialog
import java.util.concurrent.atomic.AtomicBoolean
import app.router.Router
import task.TaskRunner
import app.ui3.setSelectedTracked as setSelectedState
import worker.AnalyticsKey
import worker.AnalyticsScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util2.resString

// Modes 0, 1 and 3+ handle view clicks; mode 2 fills in the confirmation dialog.
class AccountSettingClickHandler(
    val activity: AccountSettingActivity,
    val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(target: Any?) {
        when (mode) {
            0 -> {
                // The target must be a View here; any other type throws ClassCastException.
                val view = target as View
                view.setSelectedState(true)

                // The task gets the activity, the clicked view and null, and is cast to a suspend
                // block so launch can run it.
                activity.launch(block = AccountSettingViewTask(activity, view, null) as suspend CoroutineScope.() -> Unit)

                AnalyticsScreen.`$AppViewScreen`
                Analytics.storage().put(AnalyticsKey.data_analysis_version, 1)
            }
            1 -> {
                val view = target as View
                view.setSelectedState(true)

                AnalyticsScreen.`$AppViewScreen`
                Analytics.storage().put(AnalyticsKey.data_analysis_version, 1)
                AtomicBoolean(false)
                Analytics.storage()

                // Router builds the route, applies the enter and exit animations and navigates
                // from the activity.
                Router.getInstance()
                    .build("/app/AboutActivity")
                    .withTransition(
                        com.ixsavo.app.R.anim.page_open_enter,
                        com.ixsavo.app.R.anim.page_open_exit
                    )
                    .navigation(activity)
            }
            2 -> {
                val dialog = target as MessageDialog

                dialog.setMessage(resString(2131952216))
                // The (dialog, activity) argument order selects mode 0 of
                // AccountSettingDialogAction.
                MessageDialog.setDefaultPositiveButton(dialog, AccountSettingDialogAction(dialog, activity))
            }
            else -> {
                val view = target as View
                TaskRunner(6).run()

                AnalyticsScreen.`$AppViewScreen`
                Analytics.storage().put(AnalyticsKey.data_analysis_version, 1)

                val fragmentManager = activity.supportFragmentManager
                // The handler passed here is mode 2, so the dialog is filled in by the branch
                // above.
                MessageDialog.show(fragmentManager, AccountSettingClickHandler(activity, 2))
            }
        }
    }
}
