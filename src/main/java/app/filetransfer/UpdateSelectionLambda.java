/*
 * Suspend lambda that publishes an item list prepared by the caller to RemoteExplorerViewModel,
 * then refreshes the selected flag and the badge from captured holders. The caller supplies the
 * list, a CancelFlag whose value is negated into getSelectedFile, and a CounterHolder whose value
 * becomes the badge count; none of these is computed here. invokeSuspend sets the items, changes
 * the flag only when getSelectedFile already holds a value, and launches BadgeCountLambda in the
 * view model scope.
 */
package app.filetransfer;


import app.reflect.CancelFlag;
import app.reflect.CounterHolder;

import java.util.ArrayList;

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
public final class UpdateSelectionLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ CancelFlag $directory;
    public final /* synthetic */ ArrayList $selected;
    public final /* synthetic */ CounterHolder $targetState;
    public final /* synthetic */ RemoteExplorerViewModel $this_updateSelection;

    public UpdateSelectionLambda(RemoteExplorerViewModel remoteExplorerViewModel, ArrayList arrayList, CancelFlag cancelFlag, CounterHolder counterHolder, Continuation continuation) {
        super(2, continuation);
        this.$this_updateSelection = remoteExplorerViewModel;
        this.$selected = arrayList;
        this.$directory = cancelFlag;
        this.$targetState = counterHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The same list and holder references are passed on, so every instance shares them with
        // the caller.
        return new UpdateSelectionLambda(this.$this_updateSelection, this.$selected, this.$directory, this.$targetState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateSelectionLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        RemoteExplorerViewModel remoteExplorerViewModel = this.$this_updateSelection;
        // The captured ArrayList itself is stored, not a copy, so later changes to it by the
        // caller show up in the items.
        remoteExplorerViewModel.getItems().setValue(this.$selected);
        // A null flag means selection mode is off and stays off. Otherwise a CancelFlag value of
        // true stores false.
        if (remoteExplorerViewModel.getSelectedFile().getValue() != null) {
            remoteExplorerViewModel.getSelectedFile().setValue(Boolean.valueOf(!this.$directory.value));
        }
        // The counter is read when this body runs, not when the lambda was built. BadgeCountLambda
        // clears the message for 0 and caps the number at "999+".
        BuildersKt.launch(ViewModelKt.getViewModelScope(remoteExplorerViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BadgeCountLambda(this.$targetState.value, remoteExplorerViewModel, null));
        return Unit.INSTANCE;
    }
}
