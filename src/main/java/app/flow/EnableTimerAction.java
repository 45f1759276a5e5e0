/*
 * Suspend lambda that switches a PressableNode's press highlight on or off. create makes a fresh
 * copy bound to a new continuation and stores the Boolean argument in Z$0. invoke then runs that
 * copy at once. invokeSuspend sets pressColor to the indication's colour when the flag is true, or
 * to null when it is false, and then invalidates drawing so the change is shown. The body finishes
 * without suspending.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.graphics.ColorValue;
import app.node.DrawInvalidator;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class EnableTimerAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean Z$0;
    public final PressIndication $indication;
    public final PressableNode this$0;

    public EnableTimerAction(PressableNode pressableNode, PressIndication pressIndication, Continuation continuation) {
        super(2, continuation);
        this.this$0 = pressableNode;
        this.$indication = pressIndication;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        EnableTimerAction enableTimerAction = new EnableTimerAction(this.this$0, this.$indication, continuation);
        // Unboxing throws NullPointerException on a null argument and ClassCastException on a
        // value that is not a Boolean.
        enableTimerAction.Z$0 = ((Boolean) obj).booleanValue();
        return enableTimerAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call runs on a new instance from create, so this instance's Z$0 is never
        // overwritten by a later call.
        return ((EnableTimerAction) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ColorValue colorValue;
        boolean z10 = this.Z$0;
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in as obj is rethrown here, before any node state changes.
        ResultKt.throwOnFailure(obj);
        colorValue = new ColorValue(this.$indication.color);
        PressableNode pressableNode = this.this$0;
        // With z10 false, the ColorValue built above is dropped, which clears the press colour.
        if (!z10) {
            colorValue = null;
        }
        pressableNode.pressColor = colorValue;
        // Without this invalidation, the new pressColor would not be drawn until something else
        // triggers a redraw.
        DrawInvalidator.invalidate(pressableNode);
        return Unit.INSTANCE;
    }
}
