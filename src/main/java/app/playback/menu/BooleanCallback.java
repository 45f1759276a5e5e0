/*
 * Selects which MenuPresenter field receives a toggle change from the index given at construction.
 * Index 0 uses pendingMap, index 1 uses callbackMap, and any other index uses items. Each branch
 * has the same shape and returns Unit whether or not a listener ran.
 */
package app.playback.menu;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.settings.ControlCenterToggleAction;

/**
 * Passes the first value to one of the presenter's toggle listeners when the second value is true.
 */
public final class BooleanCallback implements Function2<Boolean, Boolean, Unit> {
    public final MenuPresenter presenter;
    public final int switchIndex;

    public BooleanCallback(MenuPresenter adapterCallback, int index) {
        this.presenter = adapterCallback;
        this.switchIndex = index;
    }

    @Override
    public final Unit invoke(Boolean param1, Boolean param2) {
        switch (switchIndex) {
            case 0: {
                Boolean value = param1;
                // getClass() is called only to force a NullPointerException when the first
                // argument is null, before anything else runs.
                value.getClass();
                // Unboxing throws NullPointerException if the second argument is null.
                boolean enabled = param2;
                if (enabled) {
                    // The field is cast as it is read, so a value that is not a
                    // ControlCenterToggleAction throws ClassCastException, while null is skipped.
                    ControlCenterToggleAction listener = (ControlCenterToggleAction) presenter.pendingMap;
                    if (listener != null) {
                        listener.invoke(value);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Boolean value = param1;
                value.getClass();
                boolean enabled = param2;
                if (enabled) {
                    ControlCenterToggleAction listener = (ControlCenterToggleAction) presenter.callbackMap;
                    if (listener != null) {
                        listener.invoke(value);
                    }
                }
                return Unit.INSTANCE;
            }
            // Negative indices and any index above 1 land here.
            default: {
                Boolean value = param1;
                value.getClass();
                boolean enabled = param2;
                if (enabled) {
                    ControlCenterToggleAction listener = (ControlCenterToggleAction) presenter.items;
                    if (listener != null) {
                        listener.invoke(value);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
