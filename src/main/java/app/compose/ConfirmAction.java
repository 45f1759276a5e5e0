/*
 * Click callback that acts only while the enabled state reads false: it passes the item's value to
 * the confirm callback and then runs the dismiss callback, and it does nothing while the state
 * reads true.
 */
package app.compose;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConfirmAction implements Function0 {
    public final ActionResult $item;
    public final Function1 $onConfirm;
    public final Function0 $onDismiss;
    public final MutableState $enabled$delegate;

    public ConfirmAction(Function1 onClick, ActionResult onLongClick, Function0 onLongClickLabel, MutableState enabled) {
        this.$onConfirm = onClick;
        this.$item = onLongClick;
        this.$onDismiss = onLongClickLabel;
        this.$enabled$delegate = enabled;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ActionResult previewItem = ActionItemView.PREVIEW_ITEM;
        // The state is read on each invoke, not when the callback is built, so a later change to
        // it takes effect without a new ConfirmAction.
        if (!((Boolean) this.$enabled$delegate.getValue()).booleanValue()) {
            this.$onConfirm.invoke(this.$item.value);
            this.$onDismiss.invoke();
        }
        return Unit.INSTANCE;
    }
}
