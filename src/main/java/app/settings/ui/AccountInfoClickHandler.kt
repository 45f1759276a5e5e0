/*
 * Handles clicks on the account info screen, with the action fixed by the type given at
 * construction. Type 0 marks the clicked view selected, puts a data analysis version of 1 into the
 * event parameters, and routes to the phone number page with the page-open animations. Every other
 * type shows the real-name dialog over the activity.
 */
package app.settings.ui

import worker.AnalyticsScreen as AnalyticsEvent
import worker.AnalyticsKey as AnalyticsParam
import android.view.View
import com.ixsavo.account.ui.activity.AccountInfoActivity
import com.ixsavo.account.ui.dialog.RealNameDialog
import app.dialog.safeShow
import app.router.Router
import analytics.Analytics.eventParams
import app.ui3.setSelectedTracked as setSelectedState
import java.util.concurrent.atomic.AtomicBoolean

class AccountInfoClickHandler(private val activity: AccountInfoActivity, private val type: Int) :
    (View) -> Unit {

    override fun invoke(view: View) {
        when (type) {
            0 -> {
                view.setSelectedState(true)
                AnalyticsEvent.`$AppViewScreen`
                eventParams().put(AnalyticsParam.data_analysis_version, 1)
                AtomicBoolean(false)
                eventParams()

                Router.getInstance().build("/app/PhoneNumberActivity")
                    .withTransition(com.ixsavo.app.R.anim.page_open_enter, com.ixsavo.app.R.anim.page_open_exit)
                    .navigation(activity)
            }
            else -> {
                // The dialog is shown with a null tag.
                RealNameDialog()
                    .safeShow(activity.supportFragmentManager, null)
            }
        }
    }
}
