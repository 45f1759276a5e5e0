package widget;

import app.mapping.LambdaDispatcher;
import app.playback.menu.SwitchMenuItem;
import app.ui.binding.PageBinding;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.ixsavo.app.ui.dialog.GameControlSettingsDialog;
import com.ixsavo.widget.view.GVSwitch;

import properties.FragmentIds;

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
            case 0:
                android.widget.CompoundButton.OnCheckedChangeListener listener;
                // Forwards only when the chip has a listener in l0; otherwise the change is
                // dropped.
                listener = ((Chip) host).l0;
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
                break;
            case 1:
                FragmentIds[] fragmentIdsArr;
                fragmentIdsArr = GameControlSettingsDialog.bindingProperties;
                ((GameControlSettingsDialog) host).getClass();
                break;
            default:
                // Any kind other than 0 or 1 lands here. The state is stored before bind(binding)
                // so the rebind shows it.
                SwitchMenuItem switchMenuItem = (SwitchMenuItem) host;
                switchMenuItem.checked = isChecked;
                PageBinding binding = switchMenuItem.widget;
                ((GVSwitch) binding.titleView).setGVSwitchCheckedChangeListener(new LambdaDispatcher(22, switchMenuItem));
                switchMenuItem.bind(binding);
                break;
        }
    }

}
