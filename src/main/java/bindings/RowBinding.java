package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * One binding class for the row layouts whose bindings were merged into one: a root, children
 * c and d, and the kind. Kinds: 0 keyboard row (icon, label), 1-3 detail rows (title, text),
 * 6-7 device cells (icon, title), 8 agreement row (checkBox, licenseTv), 9 plan row (titleTv,
 * menuIv), 10 titled tile (title), 11 other rows, 12 slider row, 14 footer row, 15 control centre tile
 * (icon, title).
 */
public final class RowBinding implements ViewBinding {
    @NonNull
    private final View root;

    /** A child view or a nested binding, depending on kind; null where the layout has none. */
    @Nullable
    public final Object c;

    /** A child view or a nested binding, depending on kind; null where the layout has none. */
    @Nullable
    public final Object d;

    public final int kind;

    public RowBinding(@NonNull View root, @Nullable Object c, @Nullable Object d, int kind) {
        this.root = root;
        this.c = c;
        this.d = d;
        this.kind = kind;
    }

    public RowBinding(@NonNull View root, @Nullable Object c, @Nullable Object d) {
        this.root = root;
        this.c = c;
        this.d = d;
        this.kind = 0;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    public ImageView getIcon() {
        return (ImageView) c;
    }

    public TextView getTitleTv() {
        return (TextView) c;
    }

    public CheckBox getCheckBox() {
        return (CheckBox) c;
    }

    /** The agreement row's check box (kind 8), under the name the delete-account callbacks use. */
    public CheckBox getCheckbox() {
        return (CheckBox) c;
    }

    public TextView getTitle() {
        // Kinds 6-7 (device cells) and 15 (control centre tile) keep their icon in c and their
        // title in d.
        return (TextView) (kind == 6 || kind == 7 || kind == 15 ? d : c);
    }

    public TextView getLabel() {
        // Kind 15: the tile's title line doubles as its on/off label.
        return (TextView) (kind == 15 ? d : c);
    }

    public ImageView getMenuIv() {
        return (ImageView) d;
    }

    public TextView getLicenseTv() {
        return (TextView) d;
    }

    @NonNull
    public static RowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_plan_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works for each layout this class stands for: the first id of a shape that is found picks
     * the kind, and the other ids of that shape are then required.
     */
    @NonNull
    public static RowBinding bind(@NonNull View rootView) {
        Object first;
        first = ViewBindings.findChildViewById(rootView, R.id.control_tile_icon);
        if (first != null) {
            // kind 15: a control centre tile (res/layout/item_control_center_tile.xml), icon and title.
            return new RowBinding(rootView, first, required(rootView, R.id.title), 15);
        }
        first = ViewBindings.findChildViewById(rootView, R.id.checkBox);
        if (first != null) {
            return new RowBinding(rootView, first, required(rootView, R.id.licenseTv), 8);
        }
        first = ViewBindings.findChildViewById(rootView, R.id.menuIv);
        if (first != null) {
            return new RowBinding(rootView, required(rootView, R.id.titleTv), first, 9);
        }
        first = ViewBindings.findChildViewById(rootView, R.id.title);
        if (first != null) {
            return new RowBinding(rootView, first, null, 10);
        }
        // kind 11: a row whose children no caller reads.
        return new RowBinding(rootView, null, null, 11);
    }

    private static View required(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
