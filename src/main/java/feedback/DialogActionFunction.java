/*
 * One-argument callback that merges four actions, picked by variant, over five captured values
 * whose meaning depends on the variant. Variant 0 launches a DialogCommandCoroutine when given
 * true. Variant 1 attaches a PopupLayout to its WindowManager and configures it. Variant 2
 * launches a SyncLambda and forwards a colour. Any other variant creates a Handle and stores it in
 * a Holder. Variant 1 and the default return a RestoreState, and the others return Unit.
 */
package feedback;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import android.view.WindowManager;

import colors.ColorWrapper;
import handles.Handle;
import holders.ValueHolder;
import launcher.Holder;
import layout.LayoutDirection;
import app.mapping.ComponentContainer;
import popup.PopupLayout;
import popup.PopupParams;
import popup.RestoreState;
import registry.ComponentFactory;
import app.state.ComposeScope;
import androidx.compose.runtime.MutableState;
import sync.SyncLambda;
import sync.Syncer;
import app.ui2.UiHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;

public final class DialogActionFunction extends Lambda implements Function1 {
    // Selects which of the merged actions invoke() runs.
    public final int variant;
    /**
     * These five fields change type with variant. invoke casts each one to what its branch
     * expects, so a constructor call with mismatched types fails with ClassCastException only when
     * invoked.
     */
    public final Object captured0;
    public final Object captured1;
    public final Object captured2;
    public final Object captured3;
    public final Object captured4;

    /**
     * Builds the default variant (3): holder in captured0, factory in captured1, name in
     * captured2, helpers in captured3 and state in captured4.
     */
    public DialogActionFunction(Holder holder, ComponentFactory componentFactory, String str, UiHelpers uiHelpers, MutableState mutableState) {
        super(1);
        this.variant = 3;
        this.captured0 = holder;
        this.captured1 = componentFactory;
        this.captured2 = str;
        this.captured3 = uiHelpers;
        this.captured4 = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The locals are read in the order captured0, captured2, captured1, captured3, captured4.
        // So obj3 is captured2 and obj4 is captured1, and every branch below depends on that
        // mapping.
        Object obj2 = this.captured0;
        Object obj3 = this.captured2;
        Object obj4 = this.captured1;
        Object obj5 = this.captured3;
        Object obj6 = this.captured4;
        switch (this.variant) {
            case 0:
                // Only a true argument does anything. False returns Unit without launching.
                if ((Boolean) obj) {
                    String str = (String) obj5;
                    ComponentContainer componentContainer = (ComponentContainer) obj2;
                    // In variant 0, captured3 and captured4 are command names, each wrapped in a
                    // CommandRunnable that takes no arguments.
                    CommandRunnable firstCommand = new CommandRunnable(componentContainer, str, 0);
                    String str2 = (String) obj6;
                    CommandRunnable secondCommand = new CommandRunnable(componentContainer, str2, 1);
                    String str3 = (String) obj3;
                    String str4 = (String) obj4;
                    ScopeOwner scopeOwner = (ScopeOwner) ((ValueHolder) componentContainer.holder).value;
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    CoroutineDispatcher launchContext = Dispatchers.getIO();
                    DialogCommandCoroutine dialogCommandCoroutine = new DialogCommandCoroutine(str4, str3, componentContainer, firstCommand, secondCommand, null);
                    // The coroutine is scheduled on Dispatchers.IO in the scope taken from the
                    // container's holder value, and invoke returns without waiting for it.
                    BuildersKt.launch(scopeOwner.scope, launchContext, CoroutineStart.DEFAULT, dialogCommandCoroutine);
                }
                return Unit.INSTANCE;
            case 1:
                ComposeScope composeScope = (ComposeScope) obj;
                PopupLayout popupLayout = (PopupLayout) obj2;
                WindowManager.LayoutParams layoutParams = popupLayout.layoutParams;
                // The popup is added to the window manager with its own layout parameters before
                // setup configures it.
                popupLayout.windowManager.addView(popupLayout, layoutParams);
                popupLayout.setup((Function0) obj4, (PopupParams) obj5, (String) obj3, (LayoutDirection) obj6);
                return new RestoreState(0, popupLayout);
            case 2:
                // packedValue is read first. A fresh ColorWrapper carrying the same value reaches
                // the callback in captured2 only after the sync coroutine has been launched.
                long packedValue = ((ColorWrapper) obj).packedValue;
                MutableState mutableState = (MutableState) obj5;
                MutableState mutableState2 = (MutableState) obj6;
                // With EmptyCoroutineContext the launch adds nothing, so the SyncLambda runs with
                // the context of the scope in captured0.
                BuildersKt.launch((CoroutineScope) obj2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SyncLambda((Syncer) obj4, mutableState, mutableState2, null));
                ((Function1) obj3).invoke(new ColorWrapper(packedValue));
                return Unit.INSTANCE;
            default:
                ComposeScope composeScope2 = (ComposeScope) obj;
                // captured1 is the factory and captured2 the name given to create. The state in
                // captured4 is wrapped in an ActivityResultDispatcher with tag 2.
                Handle handleCreate = ((ComponentFactory) obj4).create((String) obj3, (UiHelpers) obj5, new ActivityResultDispatcher(2, (MutableState) obj6));
                Holder holder = (Holder) obj2;
                // The new handle replaces whatever handle the Holder held before.
                holder.handle = handleCreate;
                return new RestoreState(2, holder);
        }
    }

    /**
     * General constructor. obj2 goes to captured2 and obj3 to captured1, so the argument order
     * differs from the field order.
     */
    public DialogActionFunction(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        super(1);
        this.variant = i;
        this.captured0 = obj;
        this.captured2 = obj2;
        this.captured1 = obj3;
        this.captured3 = obj4;
        this.captured4 = obj5;
    }

    /**
     * Builds variant 1 with the function in captured1 and the string in captured2, which matches
     * the casts in case 1.
     */
    public DialogActionFunction(PopupLayout popupLayout, Function0 function0, PopupParams popupParams, String str, LayoutDirection layoutDirection) {
        super(1);
        this.variant = 1;
        this.captured0 = popupLayout;
        this.captured1 = function0;
        this.captured3 = popupParams;
        this.captured2 = str;
        this.captured4 = layoutDirection;
    }
}
