/*
 * Callback for a MessageDialog button. Every kind sets the fragment view model's login state to
 * LoginIdle and then dismisses the dialog. Kind 0 also opens a fixed web address through
 * ContextUtil, so one class serves several buttons.
 */
package account.ui2;

import app.login.LoginIdle;
import app.util2.ContextUtil;

import com.ixsavo.account.ui.fragment.OAuthLoginFragment;
import com.ixsavo.widget.dialog.AnimationDialog;
import com.ixsavo.widget.dialog.MessageDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogDismissAction implements Function0 {
    /**
     * Picks the branch in invoke: 0 adds the page open, while 1 and any other value only reset the
     * state and dismiss.
     */
    public final int kind;
    public final OAuthLoginFragment fragment;
    public final MessageDialog dialog;

    public DialogDismissAction(OAuthLoginFragment fragment, MessageDialog dialog, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        AnimationDialog animationDialog = this.dialog;
        LoginIdle dismissed = LoginIdle.INSTANCE;
        OAuthLoginFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                fragment.getViewModel().getLoginState().setValue(dismissed);
                animationDialog.dismiss();
                // Runs last, after the state reset and the dismiss, and uses the application
                // context rather than the fragment.
                ContextUtil.openUrl(ContextUtil.getApplication(), "https://www.desk-app.example/blog/android-google-login-faq.html");
                return Unit.INSTANCE;
            case 1:
                fragment.getViewModel().getLoginState().setValue(dismissed);
                animationDialog.dismiss();
                return Unit.INSTANCE;
            default:
                fragment.getViewModel().getLoginState().setValue(dismissed);
                animationDialog.dismiss();
                return Unit.INSTANCE;
        }
    }
}
