/*
 * Binds one emulator card of res/layout/item_emulator.xml. inflate builds the row, and bind finds
 * its ten required children: the boot progress bar and texts, card, name, more icon, progress and
 * retry texts, snapshot progress bar and wallpaper image. The constructor stores them with the
 * ConstraintLayout root. Lookups run in a fixed order, and the first absent id ends binding with a
 * NullPointerException naming it, so a partly filled binding is never returned.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/item_emulator.xml, written by hand in the form the build tools generate.
 */
public final class ItemEmulatorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar bootProgressPb;

    @NonNull
    public final AppCompatTextView bootStatusTv;

    @NonNull
    public final AppCompatTextView bootTv;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final AppCompatTextView name;

    @NonNull
    public final AppCompatImageView moreIv;

    @NonNull
    public final AppCompatTextView progressTv;

    @NonNull
    public final AppCompatTextView retryTv;

    @NonNull
    public final ProgressBar snapshotProgress;

    @NonNull
    public final AppCompatImageView wallpaperIv;

    public ItemEmulatorBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar bootProgressPb, @NonNull AppCompatTextView bootStatusTv, @NonNull AppCompatTextView bootTv, @NonNull MaterialCardView card, @NonNull AppCompatTextView name, @NonNull AppCompatImageView moreIv, @NonNull AppCompatTextView progressTv, @NonNull AppCompatTextView retryTv, @NonNull ProgressBar snapshotProgress, @NonNull AppCompatImageView wallpaperIv) {
        this.rootView = rootView;
        this.bootProgressPb = bootProgressPb;
        this.bootStatusTv = bootStatusTv;
        this.bootTv = bootTv;
        this.card = card;
        this.name = name;
        this.moreIv = moreIv;
        this.progressTv = progressTv;
        this.retryTv = retryTv;
        this.snapshotProgress = snapshotProgress;
        this.wallpaperIv = wallpaperIv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEmulatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEmulatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Here parent only supplies the row's layout params. When attachToParent is true, addView
        // attaches the row afterwards, and bind still receives the row's own root.
        View root = inflater.inflate(R.layout.item_emulator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static ItemEmulatorBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so a failing branch reports exactly the id it
        // searched for.
        int id;
        id = R.id.boot_progress;
        ProgressBar bootProgressPb = ViewBindings.findChildViewById(rootView, id);
        if (bootProgressPb == null) {
            return missing(rootView, id);
        }
        id = R.id.boot_status;
        AppCompatTextView bootStatusTv = ViewBindings.findChildViewById(rootView, id);
        if (bootStatusTv == null) {
            return missing(rootView, id);
        }
        // Field names differ from ids here and below: boot_xps fills bootTv, more fills moreIv and
        // wallpaper fills wallpaperIv. Renaming an id in the layout means changing the matching
        // constant here.
        id = R.id.boot_xps;
        AppCompatTextView bootTv = ViewBindings.findChildViewById(rootView, id);
        if (bootTv == null) {
            return missing(rootView, id);
        }
        id = R.id.card;
        MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
        if (card == null) {
            return missing(rootView, id);
        }
        id = R.id.name;
        AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
        if (name == null) {
            return missing(rootView, id);
        }
        id = R.id.more;
        AppCompatImageView moreIv = ViewBindings.findChildViewById(rootView, id);
        if (moreIv == null) {
            return missing(rootView, id);
        }
        id = R.id.progress;
        AppCompatTextView progressTv = ViewBindings.findChildViewById(rootView, id);
        if (progressTv == null) {
            return missing(rootView, id);
        }
        id = R.id.retry;
        AppCompatTextView retryTv = ViewBindings.findChildViewById(rootView, id);
        if (retryTv == null) {
            return missing(rootView, id);
        }
        id = R.id.snapshot_progress;
        ProgressBar snapshotProgress = ViewBindings.findChildViewById(rootView, id);
        if (snapshotProgress == null) {
            return missing(rootView, id);
        }
        // The wallpaper is the last lookup, so an error naming it means all nine earlier children
        // were found.
        id = R.id.wallpaper;
        AppCompatImageView wallpaperIv = ViewBindings.findChildViewById(rootView, id);
        if (wallpaperIv == null) {
            return missing(rootView, id);
        }
        // Argument order must match the constructor's parameter order. Several neighbouring
        // parameters share a type, so a swap would still compile. The cast fails with
        // ClassCastException when the root is not a ConstraintLayout.
        return new ItemEmulatorBinding((ConstraintLayout) rootView, bootProgressPb, bootStatusTv, bootTv, card, name, moreIv, progressTv, retryTv, snapshotProgress, wallpaperIv);
    }

    /**
     * getResourceName turns the int id into its package:type/entry name, which makes the message
     * readable. The method never returns normally.
     */
    private static ItemEmulatorBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
