/*
 * Suspend lambda that gives every File item in RemoteExplorerViewModel's item list one selection
 * state, then updates the selected flag and the badge. It does nothing unless getSelectedFile
 * already holds a value. Otherwise it rebuilds the list with copied File items and other item
 * kinds kept as they are, and publishes it. It then stores the negated target in getSelectedFile
 * and launches a BadgeCountLambda in the view model scope.
 */
package app.filetransfer;


import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.ResultKt;
import androidx.lifecycle.ViewModelKt;
public final class ToggleAllSelectionLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ boolean $targetState;
    public final /* synthetic */ RemoteExplorerViewModel $this_toggleAllSelection;

    public ToggleAllSelectionLambda(RemoteExplorerViewModel remoteExplorerViewModel, boolean z, Continuation continuation) {
        super(2, continuation);
        this.$this_toggleAllSelection = remoteExplorerViewModel;
        this.$targetState = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ToggleAllSelectionLambda(this.$this_toggleAllSelection, this.$targetState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ToggleAllSelectionLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        RemoteExplorerViewModel remoteExplorerViewModel = this.$this_toggleAllSelection;
        // A null holder value means no selection mode is active, so the list, flag and badge are
        // all left alone.
        if (remoteExplorerViewModel.getSelectedFile().getValue() == null) {
            return Unit.INSTANCE;
        }
        // The item value is cast and iterated without a null check, so it must hold a list here.
        List list = (List) remoteExplorerViewModel.getItems().getValue();
        // Presizes to the list's size, or 10 when the value is not a Collection.
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Object element : list) {
            ExplorerItemState fullKeyboardConfigCompanion = (ExplorerItemState) element;
            // Only File items get a copy with the target state; any other ExplorerItemState is
            // reused as the same object.
            arrayList.add(fullKeyboardConfigCompanion instanceof File ? withSelection((File) fullKeyboardConfigCompanion, this.$targetState) : fullKeyboardConfigCompanion);
        }
        remoteExplorerViewModel.getItems().setValue(arrayList);
        if (remoteExplorerViewModel.getSelectedFile().getValue() != null) {
            // Stores the inverse of the target. For example, selecting all (true) leaves the flag
            // false.
            remoteExplorerViewModel.getSelectedFile().setValue(Boolean.valueOf(!this.$targetState));
        }
        if (this.$targetState) {
            // Counts every item in the original list, File or not. For example, 3 files plus 2
            // other items gives a badge of 5.
            int size = list.size();
            // The badge is updated in a separate coroutine that is launched and not awaited, so it
            // may run after this body returns.
            BuildersKt.launch(ViewModelKt.getViewModelScope(remoteExplorerViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BadgeCountLambda(size, remoteExplorerViewModel, null));
        } else {
            BuildersKt.launch(ViewModelKt.getViewModelScope(remoteExplorerViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BadgeCountLambda(0, remoteExplorerViewModel, null));
        }
        return Unit.INSTANCE;
    }

    // File.copy(selectState = selected): every other field is kept.
    private static File withSelection(File f, boolean selected) {
        // Arguments follow copy's parameter order, with selection eighth. Reordering them would
        // silently change fields.
        return f.copy(f.getFileType(), f.getName(), f.getIconType(), f.getPath(), f.getDateString(), f.getSize(), f.getChildrenSize(), Boolean.valueOf(selected), f.getShowDesc());
    }
}
