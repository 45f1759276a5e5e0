package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsavo.widget.view.RoundCornerConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RoundCornerImageBinding implements ViewBinding {

    /* Layout variant this binding was created for; every variant shares the same root. */
    public final int variant;
    public final RoundCornerConstraintLayout roundCornerLayout;

    /* ── Children ────────────────────────────────────────────────────── */
    public final ImageView primaryImage;
    public final TextView  captionText;

    public RoundCornerImageBinding(
            RoundCornerConstraintLayout roundCornerLayout,
            ImageView primaryImage,
            TextView captionText,
            int variant) {
        this.variant           = variant;
        this.roundCornerLayout = roundCornerLayout;
        this.primaryImage      = primaryImage;
        this.captionText       = captionText;
    }

    @Override
    public View getRoot() {
        // Both branches return the same layout, so the variant value never changes which view is
        // the root.
        switch (variant) {
            case 0:
                return roundCornerLayout;
            default:
                return roundCornerLayout;
        }
    }

    /** As the cloud PC page's empty card (PageBinding.bindRefresh): the card that adds a cloud PC. */
    public RoundCornerConstraintLayout getAddObnoDex() {
        return roundCornerLayout;
    }

    /** As the cloud PC page's empty card: the card's title. */
    public TextView getAddObnoDexTitle() {
        return captionText;
    }

    /** As the cloud PC list's notification tips banner: the tip text. */
    public TextView getTips() {
        return captionText;
    }

    /** As the cloud PC list's notification tips banner: the button that closes the banner. */
    public ImageView getClose() {
        return primaryImage;
    }

    /* ── factory ─────────────────────────────────────────────────────── */
    public static RoundCornerImageBinding bind(View view) {
        // Required children are checked in this order. The first null result throws, and no
        // binding is built.
        int id;
        id = 2131362102;
        ImageView primaryImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (primaryImage == null) throw missing(view, id);

        id = 2131362461;
        // This child is only checked for presence. It is not kept in a field.
        if ((ImageView) ViewBindings.findChildViewById(view, id) == null) throw missing(view, id);

        id = 2131363121;
        TextView captionText = (TextView) ViewBindings.findChildViewById(view, id);
        if (captionText == null) throw missing(view, id);

        // view is cast without a check, so a view of another type throws ClassCastException here.
        // bind always records variant 1.
        return new RoundCornerImageBinding(
                (RoundCornerConstraintLayout) view, primaryImage, captionText, 1);
    }

    /**
     * This returns the exception rather than throwing it. getResourceName resolves id against v's
     * resources and throws Resources.NotFoundException for an unknown id.
     */
    private static NullPointerException missing(View v, int id) {
        return new NullPointerException(
                "Missing required view with ID: " +
                v.getResources().getResourceName(id));
    }
}
