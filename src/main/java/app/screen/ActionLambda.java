package app.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Forwards its captured values to a row composable. The constructor used fixes kind, and kind
 * decides how subject, peer and trailing are cast in invoke, so each field must keep the role its
 * constructor gives it. Kind 0 is the one the app builds; kinds 1 to 3 are in
 * ActionLambdaUnbuiltCases.
 */
public final class ActionLambda implements Function2 {
    // Selects which composable the captured arguments are forwarded to.
    public final int kind;
    public final Object subject;
    public final boolean flag;
    public final Object peer;
    public final Object trailing;

    /**
     * Kind 0: subject is the title, peer the subtitle, trailing the modifier.
     */
    public ActionLambda(String title, String subtitle, boolean flag, androidx.compose.ui.Modifier modifier, int changed) {
        this.kind = 0;
        this.subject = title;
        this.peer = subtitle;
        this.flag = flag;
        this.trailing = modifier;
    }

    /**
     * changed must be an Integer and composer an app.state.Composer, or the casts throw. Each row receives
     * app.state.ComposeHelper.y(1) as its flags, not the incoming value.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.ui.Modifier rowModifier;
        switch (this.kind) {
            case 0:
                app.state.Composer rowComposer = (app.state.Composer) composer;
                ((Integer) changed).intValue();
                int rowFlags = app.state.ComposeHelper.y(1);
                String title = (String) this.subject;
                rowModifier = (androidx.compose.ui.Modifier) this.trailing;
                ScreenComposablesKt.ScreenRow(title, (String) this.peer, this.flag, rowModifier, rowComposer, rowFlags);
                break;
            default:
                throw new IllegalArgumentException("Unknown action kind: " + this.kind);
        }
        return Unit.INSTANCE;
    }
}
