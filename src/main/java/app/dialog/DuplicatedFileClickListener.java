/*
 * Click handler for the three buttons of a duplicate-file dialog. Kind 0 forwards to the overwrite
 * listener, kind 1 to the skip listener, and any other kind to the cancel listener. On every click
 * the dialog's current duplicate info and the chosen listener are read anew, so values set on the
 * dialog after the handler was attached still take effect. The handler itself does not dismiss the
 * dialog.
 */
package app.dialog;

import android.view.View;

import app.filetransfer.TransferDuplicatedDialogState;
import app.transfer.FileTransferCallback;

import com.ixsavo.app.ui.dialog.DuplicatedFileDialog;

public final class DuplicatedFileClickListener implements View.OnClickListener {

    /**
     * Fixed at construction. Passing a value other than 0 or 1 routes the click to the cancel
     * listener.
     */
    public final int kind;
    public final DuplicatedFileDialog dialog;

    public DuplicatedFileClickListener(DuplicatedFileDialog duplicatedFileDialog, int kind) {
        this.kind = kind;
        this.dialog = duplicatedFileDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DuplicatedFileDialog duplicatedFileDialog = this.dialog;
                TransferDuplicatedDialogState transferDuplicatedDialogState = duplicatedFileDialog.getDuplicateInfo();
                // Both the duplicate info and the listener must be non-null. If either is missing,
                // the click is silently ignored and no callback runs.
                if (transferDuplicatedDialogState != null) {
                    FileTransferCallback fileTransferCallback = duplicatedFileDialog.getOverwriteListener();
                    if (fileTransferCallback != null) {
                        fileTransferCallback.invoke(transferDuplicatedDialogState);
                    }
                }
                break;
            case 1:
                DuplicatedFileDialog duplicatedFileDialog2 = this.dialog;
                TransferDuplicatedDialogState transferDuplicatedDialogState2 = duplicatedFileDialog2.getDuplicateInfo();
                if (transferDuplicatedDialogState2 != null) {
                    FileTransferCallback fileTransferCallback2 = duplicatedFileDialog2.getSkipListener();
                    if (fileTransferCallback2 != null) {
                        fileTransferCallback2.invoke(transferDuplicatedDialogState2);
                    }
                }
                break;
            default:
                DuplicatedFileDialog duplicatedFileDialog3 = this.dialog;
                TransferDuplicatedDialogState transferDuplicatedDialogState3 = duplicatedFileDialog3.getDuplicateInfo();
                if (transferDuplicatedDialogState3 != null) {
                    FileTransferCallback fileTransferCallback3 = duplicatedFileDialog3.getCancelListener();
                    if (fileTransferCallback3 != null) {
                        fileTransferCallback3.invoke(transferDuplicatedDialogState3);
                    }
                }
                break;
        }
    }
}
