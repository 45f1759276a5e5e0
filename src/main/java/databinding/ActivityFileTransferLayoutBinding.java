package databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for res/layout/loading_layout.xml (FileTransferActivity), written by hand in the form
 * the build tools generate. FileTransferActivity does the lookups itself; navHost holds
 * app_file_transfer_graph.
 */
public final class ActivityFileTransferLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LoadingLayoutBinding loadingLayout;

    @NonNull
    public final FragmentContainerView navHost;

    public ActivityFileTransferLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull LoadingLayoutBinding loadingLayout,
            @NonNull FragmentContainerView navHost) {
        this.rootView = rootView;
        this.loadingLayout = loadingLayout;
        this.navHost = navHost;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
