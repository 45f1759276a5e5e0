/*
 * Awaits the view model's unattended access toggle and shows one popup per result code; NO_ADMIN
 * and NO_PERMISSION share one message.
 */
package app.ui.settings

import app.action.ResultCode
import app.toast.showFragmentPopupRes
import com.ixsavo.app.ui.fragment.screen.toolbar.AdvancedOptionsFragment

suspend fun AdvancedOptionsResultLambda(fragment: AdvancedOptionsFragment, enable: Boolean) {
    when (fragment.viewModel.toggleUnattendedAccessAsync(enable).await()) {
        ResultCode.SUCCESS -> fragment.showFragmentPopupRes(2131952723)
        // An unchanged setting gives no feedback.
        ResultCode.NO_CHANGE -> {
        }
        ResultCode.NO_ADMIN, ResultCode.NO_PERMISSION -> fragment.showFragmentPopupRes(2131952721)
        ResultCode.ERROR -> fragment.showFragmentPopupRes(2131952722)
    }
}
