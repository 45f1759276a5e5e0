package app.ui.settings;

import com.ixsavo.app.ui.fragment.screen.toolbar.PrivacyScreenFragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Reads one value from the fragment's activity on each call, not once: index 0 gives its view
 * model store, 1 its default creation extras, any other index its default view model factory.
 */
public final class PrivacyStateProvider extends Lambda implements Function0 {
    public final int index;
    public final PrivacyScreenFragment fragment;

    public PrivacyStateProvider(PrivacyScreenFragment privacyScreenFragment, int i) {
        super(0);
        this.index = i;
        this.fragment = privacyScreenFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return this.fragment.requireActivity().getViewModelStore();
            case 1:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
