package app.ui.dialog;

import android.content.DialogInterface;

public final class BottomSheetShowListener
implements DialogInterface.OnShowListener {
    public final z6.e_2 sheetDialog;

    public BottomSheetShowListener(z6.e_2 bottomSheetDialog) {
        this.sheetDialog = bottomSheetDialog;
    }

    /**
     * Runs on every show, so I(3) and then H(0) are applied each time the dialog appears, not only
     * the first time.
     */
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        z6.e_2 bottomSheetDialog = this.sheetDialog;
        bottomSheetDialog.h().I(3);
        bottomSheetDialog.h().H(0);
    }
}
