/*
 * Holds the five views of one row layout for two kinds of list item and builds that binding from
 * an inflated view. The kind field records which constructor ran. Both constructors fill the same
 * fields, so the kind-specific getters are aliases: getAppIcon and getNewBadge both return
 * imageView, and getDivideLine and getRedPoint both return dividerView. bind looks up each
 * required child by id and always produces a kind 1 binding.
 */
package binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


public final class CardItemBinding implements ViewBinding {

    /**
     * Set to 0 by the first constructor and 1 by the second.
     */
    public final int kind;

    public final View dividerView;

    public final ConstraintLayout rootLayout;

    public final ImageView iconView;

    public final ImageView imageView;

    public final TextView labelView;



    /**
     * Kind 0 takes the label before the icon; the two constructors differ only in parameter order
     * and the kind they record.
     */
    public CardItemBinding(ConstraintLayout constraintLayout, ImageView imageView2, TextView textView, ImageView imageView3, View view) {
        kind = 0;
        this.rootLayout = constraintLayout;
        this.imageView = imageView2;
        this.labelView = textView;
        this.iconView = imageView3;
        this.dividerView = view;
    }

    public CardItemBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, View view, TextView textView) {
        kind = 1;
        this.rootLayout = constraintLayout;
        this.imageView = imageView;
        this.iconView = imageView2;
        this.dividerView = view;
        this.labelView = textView;
    }

    /** Kind 0 (an app picker row): the app's icon. */
    public ImageView getAppIcon() {
        return imageView;
    }

    /** Kind 0: the divider under the row, hidden on the last row. */
    public View getDivideLine() {
        return dividerView;
    }

    /** Kind 1 (a home tab): the "new" badge beside the tab's icon. */
    public ImageView getNewBadge() {
        return imageView;
    }

    /** Kind 1 (a home tab): the red unread dot on the tab. */
    public View getRedPoint() {
        return dividerView;
    }

    @Override
    public final View getRoot() {
        // Both branches return the same layout, so the kind never changes the root.
        switch (this.kind) {
            case 0:
                return this.rootLayout;

            default:
                return this.rootLayout;
        }
    }

    /**
     * Looks up four children in a fixed order and stops at the first one that is absent. i always
     * holds the id being searched, so if the first two are found and the third is missing, the
     * exception names the third id's resource name. The root must be a ConstraintLayout or the
     * cast throws ClassCastException.
     */
    public static CardItemBinding bind(View rootView) {
        int i = 2131362461;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, 2131362461);
        if (imageView != null) {
            i = 2131362713;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, 2131362713);
            if (imageView2 != null) {
                i = 2131362845;
                View backgroundView = ViewBindings.findChildViewById(rootView, 2131362845);
                if (backgroundView != null) {
                    i = 2131363123;
                    TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, 2131363123);
                    if (labelView != null) {
                        return new CardItemBinding((ConstraintLayout) rootView, imageView, imageView2, backgroundView, labelView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
