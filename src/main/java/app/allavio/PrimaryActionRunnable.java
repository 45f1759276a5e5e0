package app.allavio;

import kotlinx.coroutines.Job;
import app.support3.SupportUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One Function0 whose behaviour is fixed at construction by $r8$classId. Every case acts on the
 * same FingerprintHintPresenter.
 */
public final class PrimaryActionRunnable implements Function0 {
    public final int $r8$classId;
    public final FingerprintHintPresenter f$0;

    public PrimaryActionRunnable(FingerprintHintPresenter fingerprintHintPresenter, int n) {
        this.$r8$classId = n;
        this.f$0 = fingerprintHintPresenter;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            // Id 0 is built by no app code; it is kept in PrimaryActionRunnableUnbuiltCases.
            case 1: {
                FingerprintHintPresenter fingerprintHintPresenter = this.f$0;
                boolean bl = fingerprintHintPresenter.fingerprintSettings.isAutoUnlockEnabled();
                // bl2 can be true only when bl is true.
                boolean bl2 = bl && fingerprintHintPresenter.fingerprintSettings.isFingerprintEnabled();
                // If auto unlock is on but fingerprint unlock is off, the stored encrypted password is
                // used instead. Any other combination starts authentication with mode 1.
                if (bl && !bl2) {
                    String string2 = fingerprintHintPresenter.fingerprintSettings.getEncryptedPassword();
                    String string3 = string2 != null ? SupportUtils.decryptPassword(string2) : null;
                    // If there is no stored password, or decryption yields null, nothing happens:
                    // no unlock and no prompt.
                    if (string3 != null) {
                        fingerprintHintPresenter.attemptUnlock(string3);
                    }
                } else {
                    fingerprintHintPresenter.startAuthentication(1);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                this.f$0.startAuthentication(2);
                return Unit.INSTANCE;
            }
            case 3: {
                Job authJob = this.f$0.authJob;
                // When there is no job, this case does nothing.
                if (authJob != null) {
                    authJob.cancel((java.util.concurrent.CancellationException) null);
                }
                return Unit.INSTANCE;
            }
            // This covers every id other than 1 to 3. GestureGuideCoroutine passes 4 for its
            // popup's dismiss action.
            default: {
                this.f$0.showDialog(2131952036, 2131952034);
                return Unit.INSTANCE;
            }
        }
    }
}
