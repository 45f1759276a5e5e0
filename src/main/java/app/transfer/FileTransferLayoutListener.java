/*
 * One-shot layout listener for the file transfer fragment: on the first layout change it detaches
 * itself and refreshes the adapter, using the after-layout refresh on pad devices and the plain
 * refresh otherwise. Both kinds behave the same.
 */
package app.transfer;

import android.view.View;

import com.ixsavo.app.ui.fragment.file.FileTransferFragment;

public final class FileTransferLayoutListener implements View.OnLayoutChangeListener {
    public final int kind;

    public final FileTransferFragment fragment;

    public FileTransferLayoutListener(FileTransferFragment fileTransferFragment, int i) {
        this.kind = i;
        this.fragment = fileTransferFragment;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.kind) {
            case 0:
                // Removing itself first keeps the refresh from running again on every later layout
                // pass, including passes the refresh itself may trigger.
                view.removeOnLayoutChangeListener(this);
                if (fragment.isPadDevice()) {
                    FileTransferFragment.refreshAdapterAfterLayout(fragment);
                    return;
                } else {
                    FileTransferFragment.refreshAdapter(fragment);
                    return;
                }
            default:
                view.removeOnLayoutChangeListener(this);
                if (fragment.isPadDevice()) {
                    FileTransferFragment.refreshAdapterAfterLayout(fragment);
                    return;
                } else {
                    FileTransferFragment.refreshAdapter(fragment);
                    return;
                }
        }
    }
}
