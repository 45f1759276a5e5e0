package app.ui.settings;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;
import com.ixsavo.widget.view.RoundCornerConstraintLayout;

/**
 * One entry of the "more settings" toolbar page (res/layout/layout_extend_setting_item.xml): a
 * rounded card with a title that carries its icon as a start drawable, and a description line
 * under it that the page shows where an entry has one. Written by hand in the form the build tools
 * generate.
 */
public final class SettingItemBinding implements ViewBinding {
    @NonNull
    private final RoundCornerConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView iconTitleTv;

    @NonNull
    public final AppCompatTextView descTv;

    public SettingItemBinding(@NonNull RoundCornerConstraintLayout root, @NonNull AppCompatTextView iconTitleTv, @NonNull AppCompatTextView descTv) {
        this.rootView = root;
        this.iconTitleTv = iconTitleTv;
        this.descTv = descTv;
    }

    @Override
    @NonNull
    public RoundCornerConstraintLayout getRoot() {
        return rootView;
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static SettingItemBinding bind(@NonNull View rootView) {
        AppCompatTextView iconTitleTv = ViewBindings.findChildViewById(rootView, R.id.iconTitleTv);
        if (iconTitleTv == null) {
            throw missing(rootView, R.id.iconTitleTv);
        }
        AppCompatTextView descTv = ViewBindings.findChildViewById(rootView, R.id.desc);
        if (descTv == null) {
            throw missing(rootView, R.id.desc);
        }
        return new SettingItemBinding((RoundCornerConstraintLayout) rootView, iconTitleTv, descTv);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
