/*
 * Function2 taking a Composer and a changed value that re-renders a button. It passes the saved
 * modifier, three long values and click action to ButtonHelper.renderButton. The incoming changed
 * argument is ignored and flags come from changedKeys instead.
 */
package account.ui2;

import app.widget.ButtonHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RecomposeAction implements Function2 {
    public final androidx.compose.ui.Modifier context;
    public final long endTime;
    public final long timeout;
    public final long startTime;
    public final Function0 action;
    /**
     * Flags captured at creation; invoke ORs in bit 0 before handing them on as $changed.
     */
    public final int changedKeys;

    public RecomposeAction(androidx.compose.ui.Modifier context, long endTime, long timeout, long startTime, Function0 action, int changedKeys) {
        this.context = context;
        this.endTime = endTime;
        this.timeout = timeout;
        this.startTime = startTime;
        this.action = action;
        this.changedKeys = changedKeys;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        app.state.Composer composer = (app.state.Composer) composerObj;
        // bit 0 forces the recomposition
        int $changed = app.state.ComposeHelper.y(this.changedKeys | 1);
        ButtonHelper.renderButton(this.context, this.endTime, this.timeout, this.startTime, this.action, composer, $changed);
        return Unit.INSTANCE;
    }
}
