package app.screen

import analytics.Analytics
import android.view.View
import com.google.android.gms.internal.measurement.D2_2
import com.google.android.gms.internal.measurement.E1_2
import com.ixsavo.app.ui.activity.AccountSettingActivity
import com.ixsavo.widget.dialog.MessageDialog
import io.sentry.config.a_2
import java.util.concurrent.atomic.AtomicBoolean
import app.router.Router
import task.TaskRunner
import ui.setSelectedState
import worker.AnalyticsKey
import worker.AnalyticsScreen

// Modes 0, 1 and 3+ handle view clicks; mode 2 fills in the confirmation dialog.
class AccountSettingClickHandler(
    val activity: AccountSettingActivity,
    val mode: Int,
) : (Any?) -> Unit {

    /**
     * The mode decides the target's type: Views for modes 0, 1 and 3+, a MessageDialog for mode 2.
     * Passing the wrong type throws ClassCastException.
     */
    override fun invoke(target: Any?) {
        when (mode) {
            0 -> {
                val view = target as View
                // The clicked view is marked selected before any work or navigation starts.
                setSelectedState(view, true)

                E1_2.x(activity, AccountSettingViewTask(activity, view, null))

                AnalyticsScreen.`$AppViewScreen`
                D2_2.n(1, Analytics.storage(), AnalyticsKey.data_analysis_version, false)
            }
            1 -> {
                val view = target as View
                setSelectedState(view, true)

                AnalyticsScreen.`$AppViewScreen`
                Analytics.storage().put(AnalyticsKey.data_analysis_version, 1)
                AtomicBoolean(false)
                Analytics.storage()

                Router.getInstance()
                    .build("/app/AboutActivity")
                    .withTransition(
                        2130772033,
                        2130772034
                    )
                    .navigation(activity)
            }
            2 -> {
                val dialog = target as MessageDialog

                dialog.setMessage(a_2.U(2131952216))
                // The positive button gets a mode-0 action, which swaps this dialog for a loading
                // dialog.
                MessageDialog.setDefaultPositiveButton(dialog, AccountSettingDialogAction(dialog, activity))
            }
            else -> {
                val view = target as View
                TaskRunner(6).run()

                AnalyticsScreen.`$AppViewScreen`
                D2_2.n(1, Analytics.storage(), AnalyticsKey.data_analysis_version, false)

                val fragmentManager = activity.supportFragmentManager
                // The dialog gets its own mode-2 handler, so its message and positive button are
                // set by the mode-2 branch of this class.
                MessageDialog.show(fragmentManager, AccountSettingClickHandler(activity, 2))
            }
        }
    }
}
