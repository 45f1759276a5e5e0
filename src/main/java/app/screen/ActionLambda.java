package app.screen;

import app.remote.entity.CustomShortcutKey;
import app.screen.keyboard.ComposeSections;
import app.ui.callbacks.ScreenContentKt;
import com.ixsavo.app.ui.fragment.screen.toolbar.ToolbarSelectorFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Forwards its captured values to one of four row composables. The constructor used fixes kind,
 * and kind decides how subject, peer and trailing are cast in invoke, so each field must keep the
 * role its constructor gives it.
 */
public final class ActionLambda implements Function2 {
    // Selects which composable the captured arguments are forwarded to.
    public final int kind;
    public final Object subject;
    public final boolean flag;
    public final Object peer;
    public final Object trailing;

    /**
     * Kind 1: subject is the shortcut key, peer the change callback, trailing the modifier.
     */
    public ActionLambda(CustomShortcutKey shortcutKey, boolean flag, Function1 onChange, androidx.compose.ui.Modifier modifier, int changed) {
        this.kind = 1;
        this.subject = shortcutKey;
        this.flag = flag;
        this.peer = onChange;
        this.trailing = modifier;
    }

    /**
     * Kind 2: peer is the fragment whose OptionItem is called, subject the label, trailing the
     * select callback.
     */
    public ActionLambda(ToolbarSelectorFragment fragment, String label, boolean flag, Function0 onSelect, int changed) {
        this.kind = 2;
        this.peer = fragment;
        this.subject = label;
        this.flag = flag;
        this.trailing = onSelect;
    }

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
     * Kind 3, whose layout the default branch assumes for any kind outside 0 to 2.
     */
    public ActionLambda(String label, boolean flag, androidx.compose.ui.Modifier modifier, Function1 onChange, int changed) {
        this.kind = 3;
        this.subject = label;
        this.flag = flag;
        this.trailing = modifier;
        this.peer = onChange;
    }

    /**
     * changed must be an Integer and composer an app.state.Composer, or the casts throw. Each row receives
     * app.state.ComposeHelper.y(1) as its flags, not the incoming value.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.ui.Modifier settingModifier;
        androidx.compose.ui.Modifier checkboxModifier;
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
            case 1:
                app.state.Composer settingComposer = (app.state.Composer) composer;
                ((Integer) changed).intValue();
                int settingFlags = app.state.ComposeHelper.y(1);
                CustomShortcutKey customShortcutKey = (CustomShortcutKey) this.subject;
                settingModifier = (androidx.compose.ui.Modifier) this.trailing;
                ComposeSections.SettingRow(customShortcutKey, this.flag, (Function1) this.peer, settingModifier, settingComposer, settingFlags);
                break;
            case 2:
                app.state.Composer optionComposer = (app.state.Composer) composer;
                ((Integer) changed).intValue();
                int defaultSelection = ToolbarSelectorFragment.DEFAULT_SELECTION;
                int optionFlags = app.state.ComposeHelper.y(1);
                String optionLabel = (String) this.subject;
                boolean optionFlag = this.flag;
                Function0 onSelect = (Function0) this.trailing;
                ((ToolbarSelectorFragment) this.peer).OptionItem(optionLabel, optionFlag, onSelect, optionComposer, optionFlags);
                break;
            default:
                app.state.Composer checkboxComposer = (app.state.Composer) composer;
                ((Integer) changed).intValue();
                int checkboxFlags = app.state.ComposeHelper.y(1);
                checkboxModifier = (androidx.compose.ui.Modifier) this.trailing;
                ScreenContentKt.CheckboxRow((String) this.subject, this.flag, checkboxModifier, (Function1) this.peer, checkboxComposer, checkboxFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
