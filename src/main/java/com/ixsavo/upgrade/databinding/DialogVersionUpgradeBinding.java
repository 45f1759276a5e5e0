/*
 * Holds typed references to the views of the version-upgrade dialog layout: a title, version text,
 * download progress bar and percent text, and continue and reject buttons. inflate builds the view
 * tree and passes it to bind, which looks up each child by id in a fixed order and builds the
 * binding only when every one is found. The first absent child stops the chain, because missing
 * throws and the later ids are never looked up.
 */
package com.ixsavo.upgrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/dialog_version_upgrade.xml, written by hand in the form the build tools generate.
 */
public final class DialogVersionUpgradeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final TextView tvVersionInfo;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvDownloadPercent;

    @NonNull
    public final TextView continueTv;

    @NonNull
    public final TextView rejectTv;

    public DialogVersionUpgradeBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTv, @NonNull TextView tvVersionInfo, @NonNull ProgressBar progressBar, @NonNull TextView tvDownloadPercent, @NonNull TextView continueTv, @NonNull TextView rejectTv) {
        this.rootView = rootView;
        this.titleTv = titleTv;
        this.tvVersionInfo = tvVersionInfo;
        this.progressBar = progressBar;
        this.tvDownloadPercent = tvDownloadPercent;
        this.continueTv = continueTv;
        this.rejectTv = rejectTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVersionUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVersionUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is the layout's own root rather
        // than the parent, which is what bind and its LinearLayout cast need. The parent, if
        // given, only supplies layout params. When attachToParent is true, parent must be non-null
        // or addView throws.
        View root = inflater.inflate(R.layout.dialog_version_upgrade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static DialogVersionUpgradeBinding bind(@NonNull View rootView) {
        // One id variable is reassigned before each lookup so that, when a view is absent, missing
        // receives and reports the id that just failed.
        int id;
        id = R.id.title_tv;
        // findChildViewById searches only beneath rootView, never rootView itself. If the view
        // with this id is of another type, the typed assignment throws ClassCastException instead
        // of yielding null.
        TextView titleTv = ViewBindings.findChildViewById(rootView, id);
        if (titleTv == null) {
            return missing(rootView, id);
        }
        id = R.id.tv_version_info;
        TextView tvVersionInfo = ViewBindings.findChildViewById(rootView, id);
        if (tvVersionInfo == null) {
            return missing(rootView, id);
        }
        id = R.id.progress_bar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            return missing(rootView, id);
        }
        id = R.id.tv_download_percent;
        TextView tvDownloadPercent = ViewBindings.findChildViewById(rootView, id);
        if (tvDownloadPercent == null) {
            return missing(rootView, id);
        }
        id = R.id.continue_tv;
        TextView continueTv = ViewBindings.findChildViewById(rootView, id);
        if (continueTv == null) {
            return missing(rootView, id);
        }
        id = R.id.reject_tv;
        TextView rejectTv = ViewBindings.findChildViewById(rootView, id);
        if (rejectTv == null) {
            return missing(rootView, id);
        }
        // Reached only after all six lookups succeed. The cast requires the layout root to be a
        // LinearLayout.
        return new DialogVersionUpgradeBinding((LinearLayout) rootView, titleTv, tvVersionInfo, progressBar, tvDownloadPercent, continueTv, rejectTv);
    }

    /**
     * Declared to return the binding only so bind can write return missing(...). It always throws,
     * so bind never hands out a partly filled binding.
     */
    private static DialogVersionUpgradeBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
