package widget;


import android.widget.CompoundButton;

import com.ixsavo.app.ui.dialog.GameControlSettingsDialog;
import com.ixsavo.widget.view.GVSwitch;

import app.playback.menu.SwitchMenuItem;
import app.ui.binding.PageBinding;
import app.ui.settings.ControlCenterToggleAction;

import kotlin.Unit;

/**
 * One listener class for three targets. kind picks the cast applied to target, so a mismatched
 * pair throws ClassCastException.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {

    public final int kind;

    public final Object target;

    public CheckedChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Object host = this.target;
        switch (this.kind) {
            // Kind 0 (the Chip's own listener) is in CheckedChangeDispatcherLibraryCases.
            case 1:
                // The game-keyboard switch of the dialog: its state is only shown, nothing reads it.
                ((GameControlSettingsDialog) host).getClass();
                break;
            case 2: {
                // A control-centre switch row (SwitchMenuItem, e.g. the key plan switch). The state
                // is stored before bind(binding) so the rebind shows it; the switch then reports the
                // state, and a change the user made goes on to the row's onCheckedChange.
                SwitchMenuItem switchMenuItem = (SwitchMenuItem) host;
                switchMenuItem.setChecked(isChecked);
                PageBinding binding = switchMenuItem.getWidget();
                ((GVSwitch) binding.titleView).setGVSwitchCheckedChangeListener((checked, byUser) -> {
                    ControlCenterToggleAction action = switchMenuItem.getOnCheckedChange();
                    if (byUser && action != null) {
                        action.invoke(checked);
                    }
                    return Unit.INSTANCE;
                });
                switchMenuItem.bind(binding);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + this.kind);
        }
    }

}
