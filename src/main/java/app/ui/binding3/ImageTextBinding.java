/*
 * Binds a ConstraintLayout root that holds a required ImageView and TextView, and fails fast with
 * the missing view's resource name.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ImageTextBinding implements ViewBinding {
    public final ImageView imageView;
    public final TextView textView;
    public final ConstraintLayout rootLayout;

    /**
     * Children come first and the root last in this parameter list.
     */
    public ImageTextBinding(ImageView imageView, TextView textView, ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.textView = textView;
    }

    /**
     * id tracks the child being looked up, so a failed image lookup names the image and a failed
     * text lookup names the text.
     */
    public static ImageTextBinding bind(View rootView) {
        int id = 2131362461;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, 2131362461);
        if (imageView != null) {
            id = 2131363123;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, 2131363123);
            if (textView != null) {
                // The root is cast to ConstraintLayout only after both children are found, so a
                // root of another class throws ClassCastException at that point.
                return new ImageTextBinding(imageView, textView, (ConstraintLayout) rootView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
