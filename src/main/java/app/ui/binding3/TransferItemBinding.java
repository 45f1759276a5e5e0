/*
 * Binds one transfer-list row. inflate builds res/layout/item_transfer.xml, bind finds its ten
 * required children by id, and the constructor stores them with the FrameLayout root. The root is
 * stored twice, as rootView and as scrollContainer, so code that slides the row and code that
 * reads the binding's root use the same object. Lookups run in a fixed order, and the first absent
 * id ends binding with a NullPointerException naming it.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/item_transfer.xml, one row of the transfer list (swiping reveals the delete icon), written by hand in the form the build tools generate.
 * The root (scroll_container) is the view that slides; content holds the delete icon past its end edge.
 */
public final class TransferItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout content;

    @NonNull
    public final ImageView fileTypeIcon;

    @NonNull
    public final TextView nameText;

    /**
     * The same object as rootView; bind takes it from the root instead of searching for it.
     */
    @NonNull
    public final FrameLayout scrollContainer;

    @NonNull
    public final TextView statusText;

    /** The row's body (file icon, texts, controls), padded to line up with the list header. */
    @NonNull
    public final ConstraintLayout transferItemContainer;

    @NonNull
    public final ImageView transferredDeleteIcon;

    @NonNull
    public final ImageView transferringCancel;

    @NonNull
    public final ProgressBar transferringProgress;

    @NonNull
    public final ImageView transferringResumeOrPause;

    @NonNull
    public final ImageView uploadDownloadIcon;

    /**
     * Stores the arguments as given, with no checks. The non-null guarantees depend on bind having
     * found each view first.
     */
    public TransferItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content, @NonNull ImageView fileTypeIcon, @NonNull TextView nameText, @NonNull FrameLayout scrollContainer, @NonNull TextView statusText, @NonNull ConstraintLayout transferItemContainer, @NonNull ImageView transferredDeleteIcon, @NonNull ImageView transferringCancel, @NonNull ProgressBar transferringProgress, @NonNull ImageView transferringResumeOrPause, @NonNull ImageView uploadDownloadIcon) {
        this.rootView = rootView;
        this.content = content;
        this.fileTypeIcon = fileTypeIcon;
        this.nameText = nameText;
        this.scrollContainer = scrollContainer;
        this.statusText = statusText;
        this.transferItemContainer = transferItemContainer;
        this.transferredDeleteIcon = transferredDeleteIcon;
        this.transferringCancel = transferringCancel;
        this.transferringProgress = transferringProgress;
        this.transferringResumeOrPause = transferringResumeOrPause;
        this.uploadDownloadIcon = uploadDownloadIcon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TransferItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TransferItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent provides layout params while attach stays false, so the returned view is the row
        // itself. addView attaches it afterwards when requested.
        View root = inflater.inflate(R.layout.item_transfer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static TransferItemBinding bind(@NonNull View rootView) {
        // A single id variable is reassigned before each lookup, so missing reports the id that
        // was just searched.
        int id;
        id = R.id.content;
        FrameLayout content = ViewBindings.findChildViewById(rootView, id);
        if (content == null) {
            return missing(rootView, id);
        }
        id = R.id.file_type_icon;
        ImageView fileTypeIcon = ViewBindings.findChildViewById(rootView, id);
        if (fileTypeIcon == null) {
            return missing(rootView, id);
        }
        id = R.id.name_text;
        TextView nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText == null) {
            return missing(rootView, id);
        }
        // findChildViewById searches only the root's children and would never match the root's own
        // id. scroll_container is therefore taken by casting the root, and that cast throws
        // ClassCastException if the root is not a FrameLayout.
        FrameLayout scrollContainer = (FrameLayout) rootView;
        id = R.id.status_text;
        TextView statusText = ViewBindings.findChildViewById(rootView, id);
        if (statusText == null) {
            return missing(rootView, id);
        }
        // transfer_item_container is a separate child from content. Mixing up the two ids would
        // bind the row body where the area holding the delete icon is expected.
        id = R.id.transfer_item_container;
        ConstraintLayout transferItemContainer = ViewBindings.findChildViewById(rootView, id);
        if (transferItemContainer == null) {
            return missing(rootView, id);
        }
        id = R.id.transferred_delete_icon;
        ImageView transferredDeleteIcon = ViewBindings.findChildViewById(rootView, id);
        if (transferredDeleteIcon == null) {
            return missing(rootView, id);
        }
        id = R.id.transferring_cancel;
        ImageView transferringCancel = ViewBindings.findChildViewById(rootView, id);
        if (transferringCancel == null) {
            return missing(rootView, id);
        }
        id = R.id.transferring_progress;
        ProgressBar transferringProgress = ViewBindings.findChildViewById(rootView, id);
        if (transferringProgress == null) {
            return missing(rootView, id);
        }
        id = R.id.transferring_resume_or_pause;
        ImageView transferringResumeOrPause = ViewBindings.findChildViewById(rootView, id);
        if (transferringResumeOrPause == null) {
            return missing(rootView, id);
        }
        // This is the last lookup, so an error naming upload_download_icon means all earlier
        // children were found.
        id = R.id.upload_download_icon;
        ImageView uploadDownloadIcon = ViewBindings.findChildViewById(rootView, id);
        if (uploadDownloadIcon == null) {
            return missing(rootView, id);
        }
        // rootView is cast again here, so it and scrollContainer hold the same reference. Several
        // arguments share the ImageView or FrameLayout type, so a swapped order would compile but
        // bind the wrong view.
        return new TransferItemBinding((FrameLayout) rootView, content, fileTypeIcon, nameText, scrollContainer, statusText, transferItemContainer, transferredDeleteIcon, transferringCancel, transferringProgress, transferringResumeOrPause, uploadDownloadIcon);
    }

    /**
     * Typed as returning the binding only so bind can write return missing(...). It always throws,
     * giving the id in package:type/entry form.
     */
    private static TransferItemBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
