package widget;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

/**
 * Kind 0 of CheckedChangeDispatcher (a Chip forwarding its own checked changes to its internal
 * listener), moved here unchanged: the served Material Chip holds this itself and no app code
 * builds a CheckedChangeDispatcher of kind 0 (the app builds 1 and 2).
 */
final class CheckedChangeDispatcherLibraryCases {
    private final CheckedChangeDispatcher dispatcher;

    CheckedChangeDispatcherLibraryCases(CheckedChangeDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Object host = dispatcher.target;
        switch (dispatcher.kind) {
            case 0:
                android.widget.CompoundButton.OnCheckedChangeListener listener;
                // Forwards only when the chip has a listener in l0; otherwise the change is
                // dropped.
                listener = ((Chip) host).l0;
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
                break;
        }
    }
}
