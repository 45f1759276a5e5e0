/*
 * Wraps the views of three unrelated layouts in one class, chosen by constructor: kind 0 is a
 * device app row, kind 1 a rounded card whose root is a RoundCornerConstraintLayout, and kind 2
 * the remote explorer. All three constructors fill the shared generic fields (header, iconView,
 * titleView and the rest) with different views, so a generic field has meaning only together with
 * kind. Kind 2 also fills its named fields, which alias the generic ones; kinds 0 and 1 leave them
 * null. Each getter is valid only for the kind its comment names, and a getter that casts throws
 * ClassCastException on the wrong kind.
 */
package binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavo.app.R;
import com.ixsavo.widget.view.FlowLayout;
import com.ixsavo.widget.view.RoundCornerConstraintLayout;

public final class ChipLayoutBinding implements ViewBinding {

    public final int kind;

    /**
     * Typed Object because it holds an ImageView in kind 0, a RoundCornerConstraintLayout in kind
     * 1 and a TextItemBinding in kind 2.
     */
    public final Object header;

    public final View footerView;

    public final ConstraintLayout rootLayout;

    public final View actionView;

    public final View badgeView;

    public final View contentView;

    public final ImageView iconView;

    public final TextView subtitleView;

    public final TextView titleView;

    /**
     * The remote explorer's views (kind 2, res/layout/layout_remote_explorer.xml) under their own
     * names; null for the other kinds.
     */
    public final ConstraintLayout rootView;

    public final ImageView back;

    public final ImageView close;

    /**
     * The same TextItemBinding object as header in kind 2.
     */
    public final TextItemBinding connectStatusHeader;

    public final Button downloadBtn;

    public final TextView downloadTipText;

    public final ConstraintLayout downloadTipContainer;

    public final RecyclerView cardRecyclerView;

    public final TextView locationText;

    public final TextView subtitleText;

    public final TextView titleText;

    public final ConstraintLayout toolBar;



    /**
     * Kind 0 stores the delete button in header and the divider in badgeView, which the kind 0
     * getters read back.
     */
    public ChipLayoutBinding(ConstraintLayout rootLayout, ImageView imageView, TextView textView, ConstraintLayout constraintLayout, ImageView imageView2, View view, TextView textView2, ImageView imageView3, ImageView imageView4) {
        kind = 0;
        this.rootLayout = rootLayout;
        this.iconView = imageView;
        this.titleView = textView;
        this.contentView = constraintLayout;
        this.header = imageView2;
        this.badgeView = view;
        this.subtitleView = textView2;
        this.footerView = imageView3;
        this.actionView = imageView4;
        this.rootView = null;
        this.back = null;
        this.close = null;
        this.connectStatusHeader = null;
        this.downloadBtn = null;
        this.downloadTipText = null;
        this.downloadTipContainer = null;
        this.cardRecyclerView = null;
        this.locationText = null;
        this.subtitleText = null;
        this.titleText = null;
        this.toolBar = null;
    }

    /**
     * Kind 1 stores the nested rounded layout in header and the FlowLayout in actionView; the
     * named kind 2 fields stay null.
     */
    public ChipLayoutBinding(RoundCornerConstraintLayout rootLayout, View imageView, View textView, RoundCornerConstraintLayout constraintLayout, ImageView imageView2, TextView wrapLayout, View view2, TextView textView2, FlowLayout imageView3) {
        kind = 1;
        this.rootLayout = rootLayout;
        this.badgeView = imageView;
        this.contentView = textView;
        this.header = constraintLayout;
        this.iconView = imageView2;
        this.titleView = wrapLayout;
        this.footerView = view2;
        this.subtitleView = textView2;
        this.actionView = imageView3;
        this.rootView = null;
        this.back = null;
        this.close = null;
        this.connectStatusHeader = null;
        this.downloadBtn = null;
        this.downloadTipText = null;
        this.downloadTipContainer = null;
        this.cardRecyclerView = null;
        this.locationText = null;
        this.subtitleText = null;
        this.titleText = null;
        this.toolBar = null;
    }

    /**
     * Kind 2 puts each argument into both a generic field and its named field; for example,
     * recyclerView becomes both footerView and cardRecyclerView, and rootView is the same object
     * as rootLayout.
     */
    public ChipLayoutBinding(ConstraintLayout rootLayout, ImageView imageView, ImageView imageView2, TextItemBinding textItem, Button button,  TextView wrapLayout, ConstraintLayout constraintLayout, RecyclerView recyclerView, TextView textView2, ImageView imageView3, TextView textView3, TextView textView4, ConstraintLayout constraintLayout2) {
        kind = 2;
        this.rootLayout = rootLayout;
        this.header = textItem;
        this.titleView = wrapLayout;
        this.contentView = constraintLayout;
        this.footerView = recyclerView;
        this.subtitleView = textView2;
        this.iconView = imageView3;
        this.actionView = textView3;
        this.badgeView = textView4;
        this.rootView = rootLayout;
        this.back = imageView;
        this.close = imageView2;
        this.connectStatusHeader = textItem;
        this.downloadBtn = button;
        this.downloadTipText = wrapLayout;
        this.downloadTipContainer = constraintLayout;
        this.cardRecyclerView = recyclerView;
        this.locationText = textView2;
        this.subtitleText = textView3;
        this.titleText = textView4;
        this.toolBar = constraintLayout2;
    }

    /** Kind 0 (a device app row): the app's icon. */
    public ImageView getAppIcon() {
        return iconView;
    }

    /** Kind 0: the row's sliding content, which takes the row's taps. */
    public View getContent() {
        return contentView;
    }

    /** Kind 0: the delete button shown in edit mode. */
    public ImageView getDelete() {
        // The cast succeeds only in kind 0; in kind 2 header holds a TextItemBinding and the cast
        // throws ClassCastException.
        return (ImageView) header;
    }

    /** Kind 0: the divider under the row, hidden on the last row. */
    public View getDivideLine() {
        return badgeView;
    }

    /** Kind 0: the row's menu text button. */
    public TextView getMenu() {
        return subtitleView;
    }

    /** Kind 0: the arrow to the app's launch options, shown outside edit mode. */
    public View getRightArrow() {
        return footerView;
    }

    /** Kind 0: the drag handle shown in edit mode. */
    public View getRightMove() {
        return actionView;
    }

    /** Kind 2: the file list is the card recycler view. */
    public RecyclerView getFileItemList() {
        // Returns null outside kind 2, since the other constructors set cardRecyclerView to null.
        return cardRecyclerView;
    }

    /** Kind 2: the spinner shown while a folder loads. */
    public ImageView getLoadingView() {
        // Looks the view up under rootLayout on every call instead of keeping a field, so it
        // returns null when the layout has no such id; getLoadingText and getSelectAllOrNot work
        // the same way.
        return (ImageView) rootLayout.findViewById(R.id.loading_view);
    }

    /** Kind 2: the text shown under the spinner while a folder loads. */
    public TextView getLoadingText() {
        return (TextView) rootLayout.findViewById(R.id.loading_text);
    }

    /** Kind 2: the toolbar text button that cancels selection or stops an operation. */
    public TextView getSelectAllOrNot() {
        return (TextView) rootLayout.findViewById(R.id.select_all_or_not);
    }

    @Override
    public final View getRoot() {
        // Every branch returns rootLayout; the kind 1 cast cannot fail because that constructor
        // accepts only a RoundCornerConstraintLayout root.
        switch (kind) {
            case 0:
                return rootLayout;

            case 1:
                return (RoundCornerConstraintLayout) rootLayout;


            default:
                return rootLayout;
        }
    }
}
