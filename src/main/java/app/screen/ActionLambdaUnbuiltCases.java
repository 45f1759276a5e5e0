package app.screen;

import app.remote.entity.CustomShortcutKey;
import app.screen.keyboard.ComposeSections;
import app.ui.callbacks.ScreenContentKt;
import com.ixsavo.app.ui.fragment.screen.toolbar.ToolbarSelectorFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The kinds of {@link ActionLambda} that no code builds (1 to 3), moved here unchanged with their
 * constructors. Kept out of the build (a keep: line in out-of-build.txt); the class keeps kind 0.
 */
final class ActionLambdaUnbuiltCases {
    public final int kind;
    public final Object subject;
    public final boolean flag;
    public final Object peer;
    public final Object trailing;

    /**
     * Kind 1: subject is the shortcut key, peer the change callback, trailing the modifier.
     */
    public ActionLambdaUnbuiltCases(CustomShortcutKey shortcutKey, boolean flag, Function1 onChange, androidx.compose.ui.Modifier modifier, int changed) {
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
    public ActionLambdaUnbuiltCases(ToolbarSelectorFragment fragment, String label, boolean flag, Function0 onSelect, int changed) {
        this.kind = 2;
        this.peer = fragment;
        this.subject = label;
        this.flag = flag;
        this.trailing = onSelect;
    }

    /**
     * Kind 3, whose layout the default branch assumes for any kind outside 0 to 2.
     */
    public ActionLambdaUnbuiltCases(String label, boolean flag, androidx.compose.ui.Modifier modifier, Function1 onChange, int changed) {
        this.kind = 3;
        this.subject = label;
        this.flag = flag;
        this.trailing = modifier;
        this.peer = onChange;
    }

    public final Object invoke(Object composer, Object changed) {
        androidx.compose.ui.Modifier settingModifier;
        androidx.compose.ui.Modifier checkboxModifier;
        switch (this.kind) {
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
