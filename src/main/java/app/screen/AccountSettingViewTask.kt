package app.screen

import android.view.View
import app.router.Router
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.AccountSettingActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The device row of the account settings page: opens the device management page (the account's
 * devices) with the page transition the other rows use. The row's selected state is cleared by
 * the page's onResume (AccountSettingListHider). Built in compiled form with a continuation
 * argument, which it does not need.
 */
class AccountSettingViewTask(
    private val activity: AccountSettingActivity,
    private val view: View,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (activity.isFinishing || !view.isAttachedToWindow) return
        Router.getInstance()
            .build("/device/DeviceManageActivity")
            .withTransition(R.anim.page_open_enter, R.anim.page_open_exit)
            .navigation(activity)
    }
}
