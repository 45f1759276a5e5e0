/*
 * Wraps the vk_collection_edit layout: inflate inflates the layout and passes its root to bind.
 * bind looks up eleven children one by one and stops at the first one that is missing. When all
 * are found, it builds the binding with the root cast to ConstraintLayout. Several field names
 * differ from the ids they are bound to (sixthText from save_tv, image from image_view_2, content
 * from content_2, eighthText from text_view_8, container from container_3), so the ids in bind are
 * what tie each field to the layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixsavo.app.R;

/**
 * View binding for res/layout/vk_collection_edit.xml, written by hand in the form the build tools generate.
 */
public final class VkCollectionEditBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView fifthText;

    /**
     * Bound to save_tv, not to a sixth_text id.
     */
    @NonNull
    public final TextView sixthText;

    @NonNull
    public final TextView seventhText;

    /**
     * A nested ConstraintLayout inside the root, found like any other child; it is a separate view
     * from rootView.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final TextView eighthText;

    @NonNull
    public final FrameLayout container;

    /**
     * Arguments are taken in the same order bind finds them; since most are TextViews, swapping
     * two of them still compiles but puts views in the wrong fields.
     */
    public VkCollectionEditBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull ImageView image, @NonNull TextView thirdText, @NonNull TextView fourthText, @NonNull TextView fifthText, @NonNull TextView sixthText, @NonNull TextView seventhText, @NonNull ConstraintLayout content, @NonNull TextView eighthText, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.image = image;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.content = content;
        this.eighthText = eighthText;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VkCollectionEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VkCollectionEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies the root's layout params here; the root is attached below, and
        // only when attachToParent is set.
        View root = inflater.inflate(R.layout.vk_collection_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every required child; a missing one throws with its resource name. */
    @NonNull
    public static VkCollectionEditBinding bind(@NonNull View rootView) {
        // One id variable is reused so that each failed check hands missing exactly the id it
        // looked for; checks run top to bottom, so with several children absent the message names
        // the earliest one, for example first_text before save_tv.
        int id;
        id = R.id.first_text;
        TextView firstText = ViewBindings.findChildViewById(rootView, id);
        if (firstText == null) {
            return missing(rootView, id);
        }
        id = R.id.second_text;
        TextView secondText = ViewBindings.findChildViewById(rootView, id);
        if (secondText == null) {
            return missing(rootView, id);
        }
        // The field is image, but the id is image_view_2.
        id = R.id.image_view_2;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            return missing(rootView, id);
        }
        id = R.id.third_text;
        TextView thirdText = ViewBindings.findChildViewById(rootView, id);
        if (thirdText == null) {
            return missing(rootView, id);
        }
        id = R.id.fourth_text;
        TextView fourthText = ViewBindings.findChildViewById(rootView, id);
        if (fourthText == null) {
            return missing(rootView, id);
        }
        id = R.id.fifth_text;
        TextView fifthText = ViewBindings.findChildViewById(rootView, id);
        if (fifthText == null) {
            return missing(rootView, id);
        }
        // sixthText is looked up by save_tv, so this check is where a renamed save id surfaces as
        // a missing view.
        id = R.id.save_tv;
        TextView sixthText = ViewBindings.findChildViewById(rootView, id);
        if (sixthText == null) {
            return missing(rootView, id);
        }
        id = R.id.seventh_text;
        TextView seventhText = ViewBindings.findChildViewById(rootView, id);
        if (seventhText == null) {
            return missing(rootView, id);
        }
        // Found by content_2.
        id = R.id.content_2;
        ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
        if (content == null) {
            return missing(rootView, id);
        }
        // eighthText comes from text_view_8.
        id = R.id.text_view_8;
        TextView eighthText = ViewBindings.findChildViewById(rootView, id);
        if (eighthText == null) {
            return missing(rootView, id);
        }
        // container is looked up by container_3, the last check before the binding is built.
        id = R.id.container_3;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            return missing(rootView, id);
        }
        // The cast runs only after all eleven lookups succeed, so a root of the wrong type shows
        // up as ClassCastException, not as a missing-view error.
        return new VkCollectionEditBinding((ConstraintLayout) rootView, firstText, secondText, image, thirdText, fourthText, fifthText, sixthText, seventhText, content, eighthText, container);
    }

    /**
     * Always throws; its binding return type exists only so each check in bind can be written as
     * return missing(...).
     */
    private static VkCollectionEditBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
