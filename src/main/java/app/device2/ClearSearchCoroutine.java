/*
 * Coroutine body that removes one query from a view model's search history and then reapplies its
 * capture configuration. create binds the captured view model and query to a new continuation.
 * invoke runs that new copy at once with Unit as its input.
 */
package app.device2;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class ClearSearchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ScreenViewModel viewModel;
    public final String query;

    public ClearSearchCoroutine(ScreenViewModel screenViewModel, String str, Continuation continuation) {
        super(2, continuation);
        this.viewModel = screenViewModel;
        this.query = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearSearchCoroutine(this.viewModel, this.query, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearSearchCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before the history is touched.
        ResultKt.throwOnFailure(obj);
        this.viewModel.searchHistory.removeItem(this.query);
        // Runs only after the removal, with all four values passed as null.
        ScreenViewModel.applyCaptureConfig(this.viewModel, null, null, null, null, 15);
        return Unit.INSTANCE;
    }
}
