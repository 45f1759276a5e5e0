/*
 * Dialog action that calls DeleteTaskKt.deleteTask with the stored id inside the fragment view
 * model's scope, then dismisses the dialog at once without waiting for the deletion to finish. All
 * kinds run the same steps.
 */
package app.transfer;


import com.ixsavo.app.ui.fragment.file.FileTransferFragment;
import com.ixsavo.widget.dialog.MessageDialog;

import app.filetransfer.DeleteTaskKt;
import app.filetransfer.FileTransferViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;

public final class FileTransferDialogAction implements Function0 {
    public final int kind;

    public final FileTransferFragment fragment;
    public final long id;
    public final MessageDialog dialog;

    public FileTransferDialogAction(FileTransferFragment fileTransferFragment, long j, MessageDialog messageDialog, int i) {
        this.kind = i;
        this.fragment = fileTransferFragment;
        this.id = j;
        this.dialog = messageDialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                FileTransferViewModel viewModel = fragment.getViewModel();
                // getClass() here acts only as a null check: a null view model throws
                // NullPointerException before anything is launched.
                viewModel.getClass();
                // Launching in viewModelScope ties the deletion to the view model's lifetime, so
                // it is cancelled when the view model is cleared, not when the dialog closes.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> DeleteTaskKt.deleteTask(viewModel, id, c));
                // Runs right after the launch call returns, so the dialog closes whether or not
                // the deletion later succeeds.
                dialog.dismiss();
                return Unit.INSTANCE;
            case 1:
                FileTransferViewModel viewModel2 = fragment.getViewModel();
                viewModel2.getClass();
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> DeleteTaskKt.deleteTask(viewModel2, id, c));
                dialog.dismiss();
                return Unit.INSTANCE;
            default:
                FileTransferViewModel viewModel3 = fragment.getViewModel();
                viewModel3.getClass();
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> DeleteTaskKt.deleteTask(viewModel3, id, c));
                dialog.dismiss();
                return Unit.INSTANCE;
        }
    }
}
