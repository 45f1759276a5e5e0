package widget;

import app.mapping.LambdaDispatcher;
import app.playback.menu.SwitchMenuItem;
import app.ui.binding.PageBinding;

import android.widget.CompoundButton;

import com.ixsavo.widget.view.GVSwitch;

/**
 * The SwitchMenuItem case of CheckedChangeDispatcher (its default branch), moved here unchanged:
 * only SwitchMenuItem builds it (kind 2) and no app code builds a SwitchMenuItem; its switch
 * listener (LambdaDispatcher kind 22 as a (Boolean, Boolean) listener) exists nowhere.
 */
final class CheckedChangeDispatcherUnbuiltCases {
    private final CheckedChangeDispatcher dispatcher;

    CheckedChangeDispatcherUnbuiltCases(CheckedChangeDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Object host = dispatcher.target;
        switch (dispatcher.kind) {
            default:
                // Any kind other than 0 or 1 lands here. The state is stored before bind(binding)
                // so the rebind shows it.
                SwitchMenuItem switchMenuItem = (SwitchMenuItem) host;
                switchMenuItem.setChecked(isChecked);
                PageBinding binding = switchMenuItem.getWidget();
                ((GVSwitch) binding.titleView).setGVSwitchCheckedChangeListener(new LambdaDispatcher(22, switchMenuItem));
                switchMenuItem.bind(binding);
                break;
        }
    }
}
