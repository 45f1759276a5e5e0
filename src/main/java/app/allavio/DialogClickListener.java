/*
 * Dialog button handler for a FingerprintHintPresenter, with the branch fixed by the $r8$classId
 * given at construction. Id 0 closes the dialog, then either shows the error dialog or restarts
 * authentication. Any other id closes the dialog and opens another presenter dialog.
 */
package app.allavio;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int $r8$classId;
    public final FingerprintHintPresenter f$0;

    public DialogClickListener(FingerprintHintPresenter fingerprintHintPresenter, int n) {
        this.$r8$classId = n;
        this.f$0 = fingerprintHintPresenter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.$r8$classId) {
            case 0: {
                dialogInterface.dismiss();
                FingerprintHintPresenter fingerprintHintPresenter = this.f$0;
                // Without a fingerprint sensor with an enrolled finger the error dialog opens. Otherwise
                // authentication restarts with mode 3.
                if (!fingerprintHintPresenter.fingerprintService.hasFingerprintHardware()) {
                    fingerprintHintPresenter.showErrorDialog();
                } else {
                    fingerprintHintPresenter.startAuthentication(3);
                }
                return;
            }
            default: {
                // Every id other than 0 reaches this branch, so they all behave the same.
                dialogInterface.dismiss();
                // The dialog is closed before the next one is opened, so the two are never shown
                // together.
                this.f$0.showDialog(2131952038, 0);
                return;
            }
        }
    }
}
