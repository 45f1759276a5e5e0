/*
 * Suspend lambda that replaces one category's entry in FileTransferViewModel's duplicate-group map
 * with a snapshot of a task list, then recomputes the duplicate summary. create carries the view
 * model, category and list into a new instance. The body runs without suspending.
 */
package app.filetransfer;


import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
public final class UpdateTaskListLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ int $category;
    public final /* synthetic */ List $tasks;
    public final /* synthetic */ FileTransferViewModel $this_update;

    public UpdateTaskListLambda(FileTransferViewModel fileTransferViewModel, int i, List list, Continuation continuation) {
        super(2, continuation);
        this.$this_update = fileTransferViewModel;
        this.$category = i;
        this.$tasks = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UpdateTaskListLambda(this.$this_update, this.$category, this.$tasks, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateTaskListLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LinkedHashMap linkedHashMap = this.$this_update.getDuplicateGroups();
        int i = this.$category;
        // Removing before putting moves the category to the end of the LinkedHashMap's insertion
        // order. A plain put on an existing key would keep its old position.
        linkedHashMap.remove(new Integer(i));
        // Copying the tasks means later changes to the caller's list do not alter the stored
        // DuplicatedTaskRecords.
        linkedHashMap.put(new Integer(i), new DuplicatedTaskRecords(i, new java.util.ArrayList(this.$tasks)));
        // Runs after the map change, so the summary reflects the new entry for this category.
        this.$this_update.refreshDuplicateSummary();
        return Unit.INSTANCE;
    }
}
