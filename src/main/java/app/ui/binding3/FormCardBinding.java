/*
 * Binds any of four card layouts into one type, and the constructor used sets variant. Variant 0
 * has a RoundCornerConstraintLayout root with a FlowLayout, 1 a MaterialCardView root, 2 a rounded
 * root with two EditTexts, and 3 a rounded root with LinearLayout rows. bind checks a chain of
 * required children and builds variant 3. inflate inflates the spec card, checks its seven
 * children by R.id and builds variant 1. Fields are typed by what the layouts share, so the
 * getters cast to what one variant stores and hold only for that variant.
 */
package app.ui.binding3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.ixsavo.widget.view.FlowLayout;
import com.ixsavo.widget.view.RoundCornerConstraintLayout;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import com.ixsavo.app.R;

public final class FormCardBinding implements ViewBinding {
    // Selects which layout this binding was built for
    public final int variant;
    /**
     * A ViewGroup because variant 1 stores a MaterialCardView and the other variants a
     * RoundCornerConstraintLayout.
     */
    public final ViewGroup rootLayout;
    /**
     * ConstraintLayout in variants 1 and 3, RoundCornerConstraintLayout in variant 0, and
     * LinearLayout in variant 2.
     */
    public final ViewGroup contentLayout;
    /**
     * ImageView in variants 0, 1 and 2, but a LinearLayout in variant 3, hence the plain View
     * type.
     */
    public final View iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView detailView;
    /**
     * FrameLayout in variant 0, TextView in variant 1, ImageView in variant 2 and LinearLayout in
     * variant 3.
     */
    public final View bottomView;
    /**
     * FlowLayout in variant 0, TextView in variants 1 and 3, and ImageView in variant 2.
     */
    public final View imageView;

    /**
     * Variant 0 constructor; getCardRoot, getSpecCard, getFooterView, getBackgroundImage,
     * getTopLabel and getFlowView read what it stores.
     */
    public FormCardBinding(RoundCornerConstraintLayout rootLayout, FrameLayout bottomView, ImageView iconView, TextView titleView, RoundCornerConstraintLayout contentLayout, TextView subtitleView, FlowLayout imageView, TextView detailView) {
        this.variant = 0;
        this.rootLayout = rootLayout;
        this.bottomView = bottomView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.subtitleView = subtitleView;
        this.imageView = imageView;
        this.detailView = detailView;
    }
    /**
     * Variant 1 constructor, which inflate calls with the spec card's children.
     */
    public FormCardBinding(MaterialCardView rootLayout, ConstraintLayout contentLayout, ImageView iconView, TextView titleView, TextView subtitleView, TextView detailView, TextView bottomView, TextView imageView) {
        this.variant = 1;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.bottomView = bottomView;
        this.imageView = imageView;
    }
    /**
     * Variant 3 constructor, the one bind returns; bind's argument list follows this parameter
     * order.
     */
    public FormCardBinding(RoundCornerConstraintLayout rootLayout, TextView titleView, ConstraintLayout contentLayout, TextView subtitleView, LinearLayout bottomView, TextView detailView, LinearLayout iconView, TextView imageView) {
        this.variant = 3;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.subtitleView = subtitleView;
        this.bottomView = bottomView;
        this.detailView = detailView;
        this.iconView = iconView;
        this.imageView = imageView;
    }
    /**
     * Variant 2 constructor, for a rounded root with a LinearLayout content area and two EditText
     * fields.
     */
    public FormCardBinding(RoundCornerConstraintLayout rootLayout, ImageView iconView, LinearLayout contentLayout, TextView titleView, ImageView bottomView, EditText subtitleView, EditText detailView, ImageView imageView) {
        this.variant = 2;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.bottomView = bottomView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.imageView = imageView;
    }
    /**
     * Checks twelve children one after another, and keeps seven of them. Before each lookup, id
     * takes that child's resource id, so a null result falls through with id naming the first
     * missing view. The second, fourth and fifth lookups and the last two (the plain View and the
     * Barrier) are presence checks only.
     */
    public static FormCardBinding bind(View rootView) {
        // id starts at the first child, so a failure of that lookup is reported with its name.
        int id = 2131362171;
        TextView resourceView = (TextView) ViewBindings.findChildViewById(rootView, 2131362171);
        if (resourceView != null) {
            id = 2131362172;
            if ((ImageView) ViewBindings.findChildViewById(rootView, 2131362172) != null) {
                id = 2131362174;
                ConstraintLayout nodeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131362174);
                if (nodeLayout != null) {
                    id = 2131362175;
                    if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131362175) != null) {
                        id = 2131362176;
                        if ((TextView) ViewBindings.findChildViewById(rootView, 2131362176) != null) {
                            id = 2131362263;
                            TextView endpointView = (TextView) ViewBindings.findChildViewById(rootView, 2131362263);
                            if (endpointView != null) {
                                id = 2131362340;
                                LinearLayout endpointLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362340);
                                if (endpointLayout != null) {
                                    id = 2131362341;
                                    TextView regionView = (TextView) ViewBindings.findChildViewById(rootView, 2131362341);
                                    if (regionView != null) {
                                        id = 2131362679;
                                        LinearLayout endpointRow = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362679);
                                        if (endpointRow != null) {
                                            id = 2131362680;
                                            TextView endpointTitle = (TextView) ViewBindings.findChildViewById(rootView, 2131362680);
                                            if (endpointTitle != null) {
                                                id = 2131363020;
                                                if (ViewBindings.findChildViewById(rootView, 2131363020) != null) {
                                                    id = 2131363146;
                                                    if ((Barrier) ViewBindings.findChildViewById(rootView, 2131363146) != null) {
                                                        // Maps resourceView to titleView, nodeLayout to
                                                        // contentLayout, endpointView to subtitleView,
                                                        // endpointLayout to bottomView, regionView to
                                                        // detailView, endpointRow to iconView and
                                                        // endpointTitle to imageView, and casts the root to
                                                        // RoundCornerConstraintLayout.
                                                        return new FormCardBinding((RoundCornerConstraintLayout) rootView, resourceView, nodeLayout, endpointView, endpointLayout, regionView, endpointRow, endpointTitle);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns id into the resource's
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Variant 1: a cloud PC spec card of the game's spec list (res/layout/item_game_pc_spec_card),
     * children passed in the order of their ids' names.
     */
    public static FormCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the card itself rather than parent, which the lookups
        // and the MaterialCardView cast need; addView then attaches it when asked.
        View root = inflater.inflate(R.layout.item_game_pc_spec_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Same fall-through scheme as bind: id is reassigned before each lookup, so the exception
        // names the first missing child.
        int id = R.id.cl_content;
        ConstraintLayout clContent = ViewBindings.findChildViewById(root, id);
        if (clContent != null) {
            id = R.id.iv_selected;
            ImageView ivSelected = ViewBindings.findChildViewById(root, id);
            if (ivSelected != null) {
                id = R.id.tv_description;
                TextView tvDescription = ViewBindings.findChildViewById(root, id);
                if (tvDescription != null) {
                    id = R.id.tv_name;
                    TextView tvName = ViewBindings.findChildViewById(root, id);
                    if (tvName != null) {
                        id = R.id.tv_note;
                        TextView tvNote = ViewBindings.findChildViewById(root, id);
                        if (tvNote != null) {
                            id = R.id.tv_recommended;
                            TextView tvRecommended = ViewBindings.findChildViewById(root, id);
                            if (tvRecommended != null) {
                                id = R.id.tv_spec;
                                TextView tvSpec = ViewBindings.findChildViewById(root, id);
                                if (tvSpec != null) {
                                    // Maps tvDescription to titleView, tvName to subtitleView,
                                    // tvNote to detailView, tvRecommended to bottomView and tvSpec
                                    // to imageView, following the variant 1 constructor's order.
                                    // The getters below undo this mapping.
                                    return new FormCardBinding((MaterialCardView) root, clContent, ivSelected,
                                            tvDescription, tvName, tvNote, tvRecommended, tvSpec);
                                }
                            }
                        }
                    }
                }
            }
        }
        // If attachToParent was true, the root was already added to parent before this throw.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    /** Variant 1: the card's content, which takes the card's taps. */
    public ConstraintLayout getClContent() {
        // The cast matches what variants 1 and 3 store; in variant 2 contentLayout holds a
        // LinearLayout and the cast throws ClassCastException.
        return (ConstraintLayout) contentLayout;
    }

    /** Variant 1: the mark shown on the selected card. */
    public ImageView getIvSelected() {
        // In variant 1 iconView holds ivSelected; in variant 3 it holds a LinearLayout and the
        // cast would throw.
        return (ImageView) iconView;
    }

    /** Variant 1: the spec's name. */
    public TextView getTvName() {
        // No cast is needed because subtitleView is declared TextView, and inflate stores tvName
        // there.
        return subtitleView;
    }

    /** Variant 1: the spec line (the game's recommended quality and resolution). */
    public TextView getTvSpec() {
        // imageView is declared View because variant 0 stores a FlowLayout there; in variant 1 it
        // holds tvSpec.
        return (TextView) imageView;
    }

    /** Variant 1: the spec's frame rate. */
    public TextView getTvDescription() {
        return titleView;
    }

    /** Variant 1: the spec's price line. */
    public TextView getTvNote() {
        return detailView;
    }

    /** Variant 1: the badge of the spec the game recommends. */
    public TextView getTvRecommended() {
        // bottomView holds tvRecommended in variant 1 but a FrameLayout in variant 0, hence the
        // cast.
        return (TextView) bottomView;
    }

    /** Variant 0 (a cloud PC spec card): the card itself. */
    public View getCardRoot() {
        // getCardRoot and getSpecCard both return rootLayout uncast, so they work in every
        // variant.
        return rootLayout;
    }

    /** Variant 0: the card itself, whose outline shadow gets the card colour. */
    public View getSpecCard() {
        return rootLayout;
    }

    /** Variant 0: the frame that takes the card's taps. */
    public View getFooterView() {
        return bottomView;
    }

    /** Variant 0: the card's background picture. */
    public View getBackgroundImage() {
        return iconView;
    }

    /** Variant 0: the label over the card's top corner, hidden when empty. */
    public TextView getTopLabel() {
        return detailView;
    }

    /** Variant 0: the flow of the spec's tag chips. */
    public View getFlowView() {
        return imageView;
    }

    @Override
    public View getRoot() {
        // Each case casts to the root class its constructor takes; variants 0, 2 and 3 share the
        // rounded layout, and any unknown value takes that branch too.
        switch (variant) {
            case 0:
                return (RoundCornerConstraintLayout) rootLayout;
            case 1:
                return (MaterialCardView) rootLayout;
            case 2:
                return (RoundCornerConstraintLayout) rootLayout;
            default:
                return (RoundCornerConstraintLayout) rootLayout;
        }
    }
}
