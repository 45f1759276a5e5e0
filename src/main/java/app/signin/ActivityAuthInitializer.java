/*
 * Zero-argument supplier bound to one GoogleAuthActivity, whose action code picks what invoke
 * returns. It returns either a Result around a new AuthClient built with a GuestAccountKey, or the
 * activity's view-model provider factory, store or creation extras.
 */
package app.signin;

import app.core.BaseActivity;

import app.account.GuestAccountKey;

import app.support2.Result;

import com.ps.login.oauth.google.GoogleAuthActivity;

import identity.AuthClient;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.ResultKt;

public final class ActivityAuthInitializer extends Lambda implements Function0 {
    public final int action;
    public final GoogleAuthActivity activity;

    public ActivityAuthInitializer(GoogleAuthActivity googleAuthActivity, int action) {
        super(0);
        this.action = action;
        this.activity = googleAuthActivity;
    }

    @Override
    public final Object invoke() {
        BaseActivity activityBase = this.activity;
        switch (this.action) {
            case 0: {
                Object outcome;
                try {
                    // Construction errors are caught and wrapped, so this case always returns a
                    // Result rather than throwing.
                    outcome = new AuthClient(activityBase, new GuestAccountKey());
                } catch (Throwable th) {
                    outcome = ResultKt.createFailure(th);
                }
                return new Result(outcome);
            }
            case 1:
                return activityBase.getDefaultViewModelProviderFactory();
            case 2:
                return activityBase.getViewModelStore();
            // Any action other than 0, 1 or 2 falls through to the creation extras.
            default:
                return activityBase.getDefaultViewModelCreationExtras();
        }
    }
}
