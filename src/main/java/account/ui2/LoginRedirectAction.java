/*
 * Kind 0 sends the user to a login screen and closes the current screen. It routes to the TV or
 * phone login activity depending on DeviceInfo.isTv(), then finishes the fragment's activity with
 * a fade. Any other kind does nothing except return the fragment itself.
 */
package account.ui2;

import android.content.Intent;
import app.util2.ContextUtil;
import app.device.DeviceInfo;
import app.router.Router;

import com.ixsavo.account.ui.fragment.DeleteAccountSecondFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoginRedirectAction implements Function0 {
    public final int kind;
    public final DeleteAccountSecondFragment fragment;

    public LoginRedirectAction(DeleteAccountSecondFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    Router.getInstance();
                    String loginActivityPath = DeviceInfo.isTv() ? "/account/TvLoginActivity" : "/account/LoginActivity";
                    // NEW_TASK is required because navigation starts from the application context
                    // rather than an activity. CLEAR_TASK drops the existing back stack so the
                    // login screen stands alone.
                    Router.build(loginActivityPath).withTransition(0, 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(ContextUtil.getApplication());
                    DeleteAccountSecondFragment fragment = this.fragment;
                    // overridePendingTransition only takes effect when called right after
                    // finish(), so these two calls must stay in this order.
                    fragment.requireActivity().finish();
                    // enter and exit animation resources
                    fragment.requireActivity().overridePendingTransition(com.ixsavo.app.R.anim.login_redirect_fade_in, com.ixsavo.app.R.anim.login_redirect_fade_out);
                    return Unit.INSTANCE;
                }
            default:
                return this.fragment;
        }
    }
}
