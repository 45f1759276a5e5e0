package app.screen.keyboard;

import app.action.EncodingInfoParser;
import app.action.NameCodeParser;
import app.action.ServerConfigMessageHandler;
import app.action.BaseMessageHandler;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import reflect.FragmentIds;
import kotlinx.coroutines.CoroutineScope;
import com.ixsavo.app.ui.fragment.screen.ScreenManageEmulatorFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

/**
 * Routes one TimedAction to a coroutine on the fragment. ServerConfigMessageHandler goes to
 * EmulatorListLoader, NameCodeParser to TransferSender, and EncodingInfoParser to
 * EmulatorLaunchStateHandler.
 */
public final class ManageEmulatorEventCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseMessageHandler event;
    public final ScreenManageEmulatorFragment fragment;

    public ManageEmulatorEventCollector(BaseMessageHandler event, ScreenManageEmulatorFragment completion, Continuation cVar) {
        super(2, cVar);
        this.event = event;
        this.fragment = completion;
    }

    @Override
    public final Continuation create(Object value, Continuation cVar) {
        // The scope argument is dropped; the event and fragment captured at construction carry
        // over.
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
        // Types are checked in this order and only the first match launches. An event of several
        // of these types therefore starts a single coroutine.
        if (event instanceof ServerConfigMessageHandler) {
            ServerConfigMessageHandler messageNotificationEventHandler = (ServerConfigMessageHandler) event;
            FragmentIds[] lazyArr = ScreenManageEmulatorFragment.bindingProperties;
            completion.launch(new EmulatorListLoader(messageNotificationEventHandler, completion, null));
        } else {
            if (event instanceof NameCodeParser) {
                NameCodeParser mumuCloneEventHandler = (NameCodeParser) event;
                FragmentIds[] lazyArr2 = ScreenManageEmulatorFragment.bindingProperties;
                // TransferSender takes the fragment first, unlike the other two handlers.
                completion.launch(new TransferSender(completion, mumuCloneEventHandler, null));
            } else {
                if (event instanceof EncodingInfoParser) {
                    EncodingInfoParser mumuControlEventHandler = (EncodingInfoParser) event;
                    FragmentIds[] lazyArr3 = ScreenManageEmulatorFragment.bindingProperties;
                    completion.launch(new EmulatorLaunchStateHandler(mumuControlEventHandler, completion, null));
                } else {
                    // Any other event type is ignored.
                    Unit unused = Unit.INSTANCE;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
