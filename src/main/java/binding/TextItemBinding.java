/*
 * Binds a ConstraintLayout that holds one required TextView, for several layouts that share that
 * shape. The kind records which factory built the binding: inflate and the plain case of bind give
 * 0, bindHeader gives 2 and bindFooter gives 4. bind probes for the header's and footer's text ids
 * before it falls back to the plain row. Every factory throws NullPointerException naming the
 * missing id's resource name when its TextView is absent.
 */
package binding;

import com.ixsavo.app.R;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;


public final class TextItemBinding implements ViewBinding {

    /**
     * getRoot returns rootLayout whatever the kind, so kind only tells which factory made the
     * binding.
     */
    public final int kind;

    public final ConstraintLayout rootLayout;

    public final TextView textView;



    public TextItemBinding(ConstraintLayout constraintLayout, TextView textView, int kind) {
        this.kind = kind;
        this.rootLayout = constraintLayout;
        this.textView = textView;
    }



    public static TextItemBinding inflate(LayoutInflater layoutInflater, RecyclerView viewGroup) {
        // Inflated with attachToRoot false so that the RecyclerView attaches the row itself.
        View inflate = layoutInflater.inflate(2131558484, viewGroup, false);
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131363127);
        if (textView != null) {
            return new TextItemBinding((ConstraintLayout) inflate, textView, 0);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(2131363127)));
    }


    /** The text view under the name the home device list's section headers use (their count). */
    public TextView getCountTv() {
        return textView;
    }

    @Override
    public final View getRoot() {
        // All six branches return the same layout.
        switch (this.kind) {
            case 0:
                return this.rootLayout;

            case 1:
                return this.rootLayout;

            case 2:
                return this.rootLayout;

            case 3:
                return this.rootLayout;

            case 4:
                return this.rootLayout;

            default:
                return this.rootLayout;
        }
    }

    /**
     * The root must be a ConstraintLayout; any other view type fails the cast with
     * ClassCastException.
     */
    public static TextItemBinding bindHeader(View view) {
        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362142);
        if (textView != null) {
            return new TextItemBinding((ConstraintLayout) view, textView, 2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362142)));
    }



    public static TextItemBinding bindFooter(View view) {
        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362184);
        if (textView != null) {
            return new TextItemBinding((ConstraintLayout) view, textView, 4);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362184)));
    }

    /**
     * Binds whichever of the shapes the view holds: the header (kind 2), the footer (kind 4) or
     * the plain text row (kind 0), found by the id of its text view.
     */
    public static TextItemBinding bind(View view) {
        // Order matters: a view that holds both the header and footer ids binds as a header.
        // bindHeader then repeats the lookup with its own id and throws if that lookup finds
        // nothing.
        if (ViewBindings.findChildViewById(view, R.id.text_view_3) != null) {
            return bindHeader(view);
        }
        if (ViewBindings.findChildViewById(view, R.id.text_view_4) != null) {
            return bindFooter(view);
        }
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_8);
        if (textView != null) {
            return new TextItemBinding((ConstraintLayout) view, textView, 0);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.text_view_8)));
    }
}
