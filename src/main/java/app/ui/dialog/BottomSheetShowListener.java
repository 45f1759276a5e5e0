package app.ui.dialog;

import android.content.DialogInterface;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener
implements DialogInterface.OnShowListener {
    public final BottomSheetDialog sheetDialog;

    public BottomSheetShowListener(BottomSheetDialog bottomSheetDialog) {
        this.sheetDialog = bottomSheetDialog;
    }

    /**
     * Runs on every show, so the expanded state and a zero peek height are applied each time the dialog appears, not only
     * the first time.
     */
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        BottomSheetDialog bottomSheetDialog = this.sheetDialog;
        bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetDialog.getBehavior().setPeekHeight(0);
    }
}
