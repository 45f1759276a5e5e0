/*
 * Boolean callback for VKViewControlFragment: variant 0 launches a PlanStateUpdater with the value
 * in the fragment's view, any other variant writes the value into the fragment's view-control
 * state.
 */
package app.ui.callbacks;

import com.ixsavo.virtual_key.ui.fragment.VKViewControlFragment;

import app.pelrarix.model.PelraRixViewControl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewControlToggle implements Function1 {

    public final int variant;
    public final VKViewControlFragment fragment;

    public ViewControlToggle(
            VKViewControlFragment fragment, int v) {
        this.variant = v;

        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p) {
        int v = this.variant;

        // A null argument fails with NullPointerException when unboxed in either branch.
        Boolean value = (Boolean) p;
        switch (v) {
            case 0: {
                boolean z = value;
                VKViewControlFragment fragment = this.fragment;

                // The updater gets the fragment, the flag and null, and is handed to launchInView
                // rather than run inline.
                fragmentext.FragmentExtKt.launchInView(fragment,
                        new PlanStateUpdater(
                                fragment,
                                z,
                                null));
                return Unit.INSTANCE;
            }
            default: {
                boolean finalize = value;
                VKViewControlFragment fragment = this.fragment;

                PelraRixViewControl current = fragment.getState().getValue();
                // Copies the current state with only its second field replaced by the flag;
                // example: a state with isOpen true keeps isOpen true while the second field
                // becomes the new value.
                fragment.getState().setValue(
                        current.copy(
                                current.isOpen(),
                                finalize,
                                current.getAutoHideOpen(),
                                current.getConfig(),
                                current.getInScene(),
                                current.getOutScene()));
                return Unit.INSTANCE;
            }
        }
    }
}
