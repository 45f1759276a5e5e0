/*
 * Deferred action that hands a new FileTransferAction to the fragment view model's runWhenReady,
 * passing along the stored ScreenBinding and fragment. Kind 0 builds that action with kind 7, and
 * any other kind uses kind 9.
 */
package app.transfer;

import com.ixsavo.app.ui.fragment.file.FileTransferFragment;

import app.ui.binding.ScreenBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FilePickerAction implements Function0 {
    public final int kind;

    public final FileTransferFragment fragment;
    public final ScreenBinding action;

    public FilePickerAction(int i, ScreenBinding screenBinding, FileTransferFragment fileTransferFragment) {
        this.kind = i;
        this.fragment = fileTransferFragment;
        this.action = screenBinding;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                FileTransferFragment fileTransferFragment = this.fragment;
                // The view model is fetched on each invoke, not cached when this action is built.
                fileTransferFragment.getViewModel().runWhenReady(new FileTransferAction(7, action, fileTransferFragment));
                return Unit.INSTANCE;
            default:
                FileTransferFragment fileTransferFragment2 = this.fragment;
                fileTransferFragment2.getViewModel().runWhenReady(new FileTransferAction(9, action, fileTransferFragment2));
                return Unit.INSTANCE;
        }
    }
}
