/*
 * Dialog button listener whose action depends on kind: every kind dismisses the dialog, and kind 4
 * first shows a short, large, centered text toast whose message comes from ResExtKt.resString.
 */
package app.transfer;

import android.widget.Toast;
import android.content.DialogInterface;


import app.toast.ToastLocation;
import app.toast.ToastKt;
import app.toast.ToastType;
import app.toast.ToastSize;
import app.util2.ResExtKt;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissClickListener(int i) {
        // Fixed at construction; values other than 0 to 8 take the default branch, which also only
        // dismisses.
        this.kind = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        // The button argument i is ignored, so the same action runs for whichever button this
        // listener is attached to.
        switch (this.kind) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            case 2:
                dialog.dismiss();
                return;
            case 3:
                dialog.dismiss();
                return;
            case 4:
                // The message is looked up on each click rather than stored in the listener.
                String message = ResExtKt.resString(2131952076);
                ToastLocation toastGravity = ToastLocation.CENTER;
                ToastSize toastSize = ToastSize.LARGE;
                ToastKt.showAppToast(message, Toast.LENGTH_SHORT, ToastType.TEXT_TOAST, toastGravity, toastSize);
                dialog.dismiss();
                return;
            case 5:
                dialog.dismiss();
                return;
            case 6:
                dialog.dismiss();
                return;
            case 7:
                dialog.dismiss();
                return;
            case 8:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
