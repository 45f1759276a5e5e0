/*
 * Suspend lambda run in a CoroutineScope that inspects one captured BaseMessageHandler event and,
 * when it is an EmulatorNotifyMessage, launches a handler for it through the fragment's
 * launchInScope. The scope passed to invoke is not kept: create copies only the captured event and
 * fragment into a new instance. Other event types are ignored, and the body returns Unit without
 * suspending.
 */
package app.screen.keyboard;

import com.ixsavo.proto.EmulatorNotifyMessage;
import app.action.BaseMessageHandler;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

/**
 * Routes one TimedAction to a coroutine on the fragment: an EmulatorNotifyMessage goes to
 * EmulatorLaunchStateHandler. Lists and progress are applied to the page by ScreenActivity.
 */
public final class ManageEmulatorEventCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The event fixed at construction; every run of this instance examines the same one.
     */
    public final BaseMessageHandler event;
    public final ScreenManageEmulatorFragment fragment;

    public ManageEmulatorEventCollector(BaseMessageHandler event, ScreenManageEmulatorFragment completion, Continuation cVar) {
        super(2, cVar);
        this.event = event;
        this.fragment = completion;
    }

    @Override
    public final Continuation create(Object value, Continuation cVar) {
        return new ManageEmulatorEventCollector(this.event, this.fragment, cVar);
    }

    @Override
    public final Object invoke(Object activeContainer, Object title) {
        return ((ManageEmulatorEventCollector) create((CoroutineScope) activeContainer, (Continuation) title)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        BaseMessageHandler event = this.event;
        ScreenManageEmulatorFragment completion = this.fragment;
        if (event instanceof EmulatorNotifyMessage) {
            EmulatorNotifyMessage mumuControlEventHandler = (EmulatorNotifyMessage) event;
            // The cast relies on the instanceof test just above, and the handler is given both the
            // message and the fragment.
            completion.launchInScope((Function2) new EmulatorLaunchStateHandler(mumuControlEventHandler, completion));
        }
        return Unit.INSTANCE;
    }
}
