package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * One binding class for small key and tip layouts whose bindings were merged into one: a root,
 * children c and d, and the kind. Kinds: 0 key view (keyNameTv, keyTitleTv), 1 key row (keyIcon),
 * 4 transfer tips (remoteTargetTips1, remoteTargetTips2).
 */
public final class KeyViewBinding implements ViewBinding {
    @NonNull
    private final View root;

    /** A child view or a nested binding, depending on kind; null where the layout has none. */
    @Nullable
    public final Object c;

    /** A child view or a nested binding, depending on kind; null where the layout has none. */
    @Nullable
    public final Object d;

    public final int kind;

    public KeyViewBinding(@NonNull View root, @Nullable Object c, @Nullable Object d, int kind) {
        this.root = root;
        this.c = c;
        this.d = d;
        this.kind = kind;
    }

    public KeyViewBinding(@NonNull View root, @NonNull Object c, int kind) {
        this.root = root;
        this.c = c;
        this.d = null;
        this.kind = kind;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    public View getRootLayout() {
        return root;
    }

    public TextView getKeyNameTv() {
        return (TextView) c;
    }

    public TextView getRemoteTargetTips1() {
        return (TextView) c;
    }

    public ImageView getKeyIcon() {
        return (ImageView) c;
    }

    /** Kind 1: the key icon, which spins while a cloud PC stops. */
    public ImageView getIvLoading() {
        return (ImageView) c;
    }

    public TextView getKeyTitleTv() {
        return (TextView) d;
    }

    public TextView getRemoteTargetTips2() {
        return (TextView) d;
    }

}
