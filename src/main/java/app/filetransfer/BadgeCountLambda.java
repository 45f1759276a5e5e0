/*
 * Suspend lambda that turns a selected-item count into a styled message on
 * RemoteExplorerViewModel's error-message holder. create copies the captured count and view model
 * into a fresh instance bound to the given continuation. invoke calls create and then
 * invokeSuspend, which does all the work without suspending. A count of zero clears the message.
 * Any other count is put into a resource string with the number highlighted.
 */
package app.filetransfer;

import com.ixsavo.app.R;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import app.util2.ResExtKt;
import kotlin.ResultKt;
public final class BadgeCountLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ int $count;
    public final /* synthetic */ RemoteExplorerViewModel $this_updateBadgeCount;

    public BadgeCountLambda(int i, RemoteExplorerViewModel remoteExplorerViewModel, Continuation continuation) {
        // The 2 is the lambda's arity, matching the two Function2 arguments: scope and
        // continuation.
        super(2, continuation);
        this.$count = i;
        this.$this_updateBadgeCount = remoteExplorerViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BadgeCountLambda(this.$count, this.$this_updateBadgeCount, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((BadgeCountLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the incoming result is a failure, so the message is not touched on a
        // failed resume.
        ResultKt.throwOnFailure(obj);
        RemoteExplorerViewModel remoteExplorerViewModel = this.$this_updateBadgeCount;
        int i = this.$count;
        if (i == 0) {
            remoteExplorerViewModel.getErrorMessage().setValue(null);
        } else {
            // Counts above 999 are shown as "999+"
            String valueOf = i > 999 ? "999+" : String.valueOf(i);
            // The shown text is substituted into the format. For example, 1500 becomes "999+" and
            // 42 stays "42".
            String string = ResExtKt.resString(R.string.remote_explorer_selected_count, new Object[]{valueOf});
            // Case-sensitive search for the first place the count text appears in the formatted
            // string. The span covers from there for the count's length; for "999+" that is 4
            // characters.
            int start = StringsKt.indexOf(string, valueOf, 0, false);
            int length = valueOf.length() + start;
            SpannableString spannableString = new SpannableString(string);
            // Exclusive-exclusive flags mean text later inserted at either edge of the number does
            // not take the highlight colour.
            spannableString.setSpan(new ForegroundColorSpan(ResExtKt.resColor(R.color.highlight)), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            remoteExplorerViewModel.getErrorMessage().setValue(spannableString);
        }
        return Unit.INSTANCE;
    }
}
