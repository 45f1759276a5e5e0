/*
 * Builds a click action for one transfer task. Invoking it launches a resume or pause coroutine
 * for that task id in the fragment's view model scope, then returns Unit without waiting for the
 * coroutine to finish.
 */
package app.transfer;


import com.ixsavo.app.ui.fragment.file.FileTransferFragment;

import app.filetransfer.FileTransferViewModel;
import app.filetransfer.PauseTasks;
import app.filetransfer.ResumeTasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;

/**
 * Kind 0 starts ResumeTasks for id, and every other kind starts PauseTasks. Both are launched in
 * the view model's scope.
 */
public final class ResumePauseTaskAction implements Function0 {
    public final int kind;

    public final FileTransferFragment fragment;
    public final long id;

    /**
     * The constructor takes the fragment, then the task id, then the kind, which is not the order
     * the fields are assigned in.
     */
    public ResumePauseTaskAction(FileTransferFragment fileTransferFragment, long j, int i) {
        this.kind = i;
        this.fragment = fileTransferFragment;
        this.id = j;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                FileTransferViewModel viewModel = fragment.getViewModel();
                // Null check: a null view model throws NullPointerException here, before any task
                // is built.
                viewModel.getClass();
                // The id is wrapped in a one-element list, so ResumeTasks gets a single task. The
                // launch returns at once, and the resume then runs in viewModelScope, which is
                // cancelled when the view model is cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResumeTasks(viewModel, java.util.Collections.singletonList(id)));
                return Unit.INSTANCE;
            // Any kind other than 0, not only 1, pauses the task in the same way.
            default:
                FileTransferViewModel viewModel2 = fragment.getViewModel();
                viewModel2.getClass();
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PauseTasks(viewModel2, java.util.Collections.singletonList(id)));
                return Unit.INSTANCE;
        }
    }
}
