/*
 * Navigation action for the file transfer fragment: kind 0 calls navigateSafely to a fixed
 * destination with the view model's current device id in a Bundle, while any other kind just
 * returns the fragment itself.
 */
package app.transfer;

import app.util2.ViewNavExtKt;
import android.os.Bundle;

import com.ixsavo.app.ui.fragment.file.FileTransferFragment;

import androidx.navigation.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.navigation.fragment.NavHostFragment;

public final class FileTransferNavAction implements Function0 {
    public final int kind;

    public final FileTransferFragment fragment;

    public FileTransferNavAction(FileTransferFragment fileTransferFragment, int i) {
        this.kind = i;
        this.fragment = fileTransferFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        FileTransferFragment fileTransferFragment = this.fragment;
        switch (this.kind) {
            case 0:
                NavController n = NavHostFragment.findNavController(fileTransferFragment);
                Bundle bundle = new Bundle();
                // The id is read at invoke time, so the latest value is sent; if getValue()
                // returns null, device_id is stored as null.
                bundle.putString("device_id", (String) fileTransferFragment.getViewModel().getDeviceIdState().getValue());
                Unit unit = Unit.INSTANCE;
                ViewNavExtKt.navigateSafely(n, 2131361870, bundle, null, null);
                return Unit.INSTANCE;
            default:
                return fileTransferFragment;
        }
    }
}
