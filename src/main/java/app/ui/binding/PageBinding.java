/*
 * Wraps a root ViewGroup and four untyped slots, headerView, titleView, bodyView and footerView,
 * for many page layouts; layoutType picks the class getRoot casts the root to. The three static
 * bind methods look up required children by ID in a fixed order and throw a NullPointerException
 * naming the first missing one. Each constructor fills the slots from a different argument order,
 * so which view lands in which slot depends on the constructor Java overload resolution picks. The
 * typed getters cast a slot and throw ClassCastException when used on another layout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixsavo.widget.view.GVSwitch;
import com.ixsavo.widget.view.RefreshLoadLayout;
import com.ixsavo.widget.view.RoundCornerConstraintLayout;
import com.ixsavo.widget.view.ToolbarView;

import app.ui.binding3.DoublePanelBinding;
import app.ui.binding3.RoundCornerImageBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding shared by several page layouts; {@code layoutType} selects the type of the root view.
 */
public final class PageBinding implements ViewBinding {

    public final int layoutType;

    public final ViewGroup rootGroup;

    public final Object headerView;

    public final Object titleView;

    public final Object bodyView;

    public final Object footerView;

    /** The sidebar device row (item_sidebar): the "current device" label. */
    public Object getCurrentDeviceTv() {
        // Returned uncast, so the caller must cast to the view it expects.
        return titleView;
    }

    /** The sidebar device row: its divider; on the cloud PC page (bindRefresh, type 7) the line under its top edge. */
    public Object getDivideLine() {
        // bindRefresh puts view 2131362269 in bodyView, so type 7 reads its divider from there;
        // every other type reads footerView.
        return layoutType == 7 ? bodyView : footerView;
    }

    @Override
    public final View getRoot() {
        // Types 0 to 13 have cases. Any other value, such as 14 from the eight-argument
        // constructor, falls through to the LinearLayoutCompat cast below, which matches that
        // constructor's root parameter.
        switch(layoutType) {

            default: break;
            case 0: return (ToolbarView)rootGroup;
            case 1: return (ConstraintLayout)rootGroup;
            case 2: return (ConstraintLayout)rootGroup;
            case 3: return (ConstraintLayout)rootGroup;
            case 4: return (ConstraintLayout)rootGroup;
            case 5: return (ConstraintLayout)rootGroup;
            case 6: return (ConstraintLayout)rootGroup;
            case 7: return (ConstraintLayout)rootGroup;
            case 8: return (ConstraintLayout)rootGroup;
            case 9: return (LinearLayout) rootGroup;
            case 10: return (ConstraintLayout)rootGroup;
            case 11: return (ConstraintLayout)rootGroup;
            case 12: return (ConstraintLayout)rootGroup;
            case 13: return (ConstraintLayout)rootGroup;

        }
        return (LinearLayoutCompat)rootGroup;
    }

    /**
     * Binds the type 7 page. It needs a refresh layout, a RecyclerView and view 2131362269 on the
     * root, plus a nested rounded card, view 2131362317, whose three children are checked inside
     * the card itself.
     */
    public static PageBinding bindRefresh(View view) {

        int id;
        RefreshLoadLayout headerView;
        RecyclerView titleView;
        View bodyView;
        RoundCornerImageBinding footerView;
        View layoutResources;
        TextView choiceRoot;
        ImageView picker;

        id = 2131362246;
        headerView = (RefreshLoadLayout)ViewBindings.findChildViewById(view, id);

        if (headerView == null) {

            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = 2131362247;
        titleView = (RecyclerView)ViewBindings.findChildViewById(view, id);

        if (titleView == null) {

            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = 2131362269;
        bodyView = ViewBindings.findChildViewById(view, id);

        if (bodyView == null) {

            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // A missing nested card breaks out of l1 with id still 2131362317, so the throw after the
        // block names that view.
        id = 2131362317;
        layoutResources = ViewBindings.findChildViewById(view, id);
        l1: {

            if (layoutResources == null) {
                break l1;
            }

            id = 2131361935;
            picker = (ImageView)ViewBindings.findChildViewById(layoutResources, id);

            if (picker == null) {

                // Child names are resolved through the nested card's Resources, not the root's.
                String name = layoutResources.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }

            id = 2131361936;

            // Checked for presence only; the nested binding does not keep it.
            if ((TextView)ViewBindings.findChildViewById(layoutResources, id) == null) {

                String name = layoutResources.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }

            id = 2131361937;
            choiceRoot = (TextView)ViewBindings.findChildViewById(layoutResources, id);

            if (choiceRoot == null) {

                String name = layoutResources.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }

            // The nested binding gets the card cast to RoundCornerConstraintLayout, its image, its
            // third child text and type 0.
            footerView = new RoundCornerImageBinding((RoundCornerConstraintLayout) layoutResources, picker, choiceRoot, 0);

            // Slots receive, in order, the refresh layout, the RecyclerView, view 2131362269 and
            // the nested card binding.
            return new PageBinding((ConstraintLayout) view, headerView, titleView, bodyView, footerView, 7);
        }

        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Binds the type 8 page. It needs tabs, a ViewPager2 and two more required views on the root,
     * plus an included block, view 2131362849, which DoublePanelBinding.bind handles.
     */
    public static PageBinding bindTabs(View view) {

        int id;
        TabLayout headerView;
        ViewPager2 titleView;
        View bodyView;
        DoublePanelBinding footerView;
        View layoutResources;

        id = 2131362264;
        headerView = (TabLayout)ViewBindings.findChildViewById(view, id);

        if (headerView == null) {

            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = 2131362265;
        titleView = (ViewPager2)ViewBindings.findChildViewById(view, id);

        if (titleView == null) {

            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = 2131362269;
        bodyView = ViewBindings.findChildViewById(view, id);

        if (bodyView == null) {

            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // Only its presence is required; no slot keeps it.
        id = 2131362553;

        if (ViewBindings.findChildViewById(view, id) == null) {

            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = 2131362849;
        layoutResources = ViewBindings.findChildViewById(view, id);
        l1: {

            // If the included block is missing, control leaves l1 with id still 2131362849, and
            // the throw below names it.
            if (layoutResources == null) {
                break l1;
            }

            footerView = DoublePanelBinding.bind(layoutResources);

            // This ID is looked up on the outer view, not inside the included block, and only
            // after that block has been bound.
            id = 2131362889;

            if (ViewBindings.findChildViewById(view, id) == null) {

                String name = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }

            // TabLayout is not an ImageView, so the (ConstraintLayout, ImageView, ...) constructor
            // does not apply. The generic one stores the slots in argument order.
            return new PageBinding((ConstraintLayout) view, headerView, titleView, bodyView, footerView, 8);
        }

        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Binds the type 10 row of two images, a SwitchCompat and two texts; text 2131363119 is
     * checked but not kept.
     */
    public static PageBinding bindSwitch(View view) {

        int id;
        ImageView headerView;
        ImageView titleView;
        SwitchCompat bodyView;
        TextView footerView;

        id = 2131362386;
        headerView = (ImageView)ViewBindings.findChildViewById(view, id);

        if (headerView == null) {

            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = 2131362462;
        titleView = (ImageView)ViewBindings.findChildViewById(view, id);

        if (titleView == null) {

            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = 2131363064;
        bodyView = (SwitchCompat)ViewBindings.findChildViewById(view, id);

        if (bodyView == null) {

            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = 2131363119;

        if ((TextView)ViewBindings.findChildViewById(view, id) == null) {

            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        id = 2131363127;
        footerView = (TextView)ViewBindings.findChildViewById(view, id);

        if (footerView == null) {

            String name = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // SwitchCompat is a TextView, so this call resolves to the more specific
        // (ConstraintLayout, ImageView, View, TextView, TextView, int) constructor. The fields
        // then get headerView from 2131362386, bodyView from 2131362462, footerView from the
        // switch and titleView from text 2131363127, which does not match the local variable
        // names.
        return new PageBinding((ConstraintLayout) view, headerView, titleView, bodyView, footerView, 10);
    }

    /**
     * Generic constructor: each slot takes the argument of the same name, with no type or null
     * checks.
     */
    public PageBinding(ViewGroup rootGroup, Object headerView, Object titleView, Object bodyView, Object footerView, int layoutType) {
        this.layoutType = layoutType;

        this.rootGroup = rootGroup;

        this.headerView = headerView;

        this.titleView = titleView;

        this.bodyView = bodyView;

        this.footerView = footerView;

    }

    /**
     * Argument order differs from slot order: bodyView comes third, footerView fourth and
     * titleView last. A call with an ImageView second and TextViews fourth and fifth resolves here
     * ahead of the generic constructor.
     */
    public PageBinding(ConstraintLayout rootGroup, ImageView headerView, View bodyView, TextView footerView, TextView titleView, int layoutType) {
        this.layoutType = layoutType;

        this.rootGroup = rootGroup;

        this.headerView = headerView;

        this.titleView = titleView;

        this.bodyView = bodyView;

        this.footerView = footerView;

    }

    /**
     * Fixed type 1: titleView comes second and headerView third.
     */
    public PageBinding(ConstraintLayout rootGroup, TextView titleView, ImageView headerView, TextView bodyView, View footerView) {
        this.layoutType = 1;

        this.rootGroup = rootGroup;

        this.headerView = headerView;

        this.titleView = titleView;

        this.bodyView = bodyView;

        this.footerView = footerView;

    }

    /**
     * Fixed type 2: footerView is the fourth argument and bodyView the fifth.
     */
    public PageBinding(ConstraintLayout rootGroup, TextView titleView, ImageView headerView, AppCompatTextView footerView, ImageView bodyView) {
        this.layoutType = 2;

        this.rootGroup = rootGroup;

        this.headerView = headerView;

        this.titleView = titleView;

        this.bodyView = bodyView;

        this.footerView = footerView;

    }

    public PageBinding(ConstraintLayout rootGroup, TextView titleView, ConstraintLayout footerView, ImageView headerView, TextView bodyView) {
        // Fixed type 11: titleView is second, footerView third, headerView fourth and bodyView
        // fifth, which is the order the lag-hint getters read.
        this.layoutType = 11;

        this.rootGroup = rootGroup;

        this.headerView = headerView;

        this.titleView = titleView;

        this.bodyView = bodyView;

        this.footerView = footerView;

    }

    public PageBinding(LinearLayoutCompat rootGroup, AppCompatTextView footerView, AppCompatTextView labelView, AppCompatTextView valueView, ConstraintLayout headerView, ConstraintLayout switchLayout, GVSwitch titleView, AppCompatTextView bodyView) {
        // Fixed type 14 has no case in getRoot, so the root comes back as LinearLayoutCompat; the
        // four slots take the parameters of the same name.
        this.layoutType = 14;

        this.rootGroup = rootGroup;

        this.headerView = headerView;

        this.titleView = titleView;

        this.bodyView = bodyView;

        this.footerView = footerView;

    }

    /**
     * The toolbar view's own layout (layout_toolbar_view): built through the
     * (ConstraintLayout, ImageView, View, TextView, TextView, int) constructor, so the back icon is
     * headerView, the left action bodyView, the right action footerView and the title titleView.
     */
    public ImageView getMsivBackIcon() {
        // These casts throw ClassCastException on a layout whose slots hold other types.
        return (ImageView) headerView;
    }

    public TextView getMsivLeftAction() {
        return (TextView) bodyView;
    }

    public TextView getMsivRightAction() {
        return (TextView) footerView;
    }

    public TextView getMsivBodyTitle() {
        return (TextView) titleView;
    }

    /**
     * The control centre's key-plan section (the eight-view constructor): its key-plan switch, under
     * the name TouchDispatcher kind 1 reads it by (s5tool).
     */
    public Object getFirstLandDivider() {
        // Returned uncast, so the caller decides the view type.
        return titleView;
    }

    /**
     * The session toolbar column (GestureShortcutPresenter, generic constructor): its second and
     * third landscape dividers (Groups), after the first in titleView (s5alla).
     */
    public Object getSecondLandDivider() {
        return bodyView;
    }

    public Object getThirdLandDivider() {
        return footerView;
    }

    /** Kind 13, the control centre's general-settings block: its four entry tiles in order. */
    public Object getFirst() {
        // Returns the four slots uncast, in the order headerView, titleView, bodyView, footerView.
        return headerView;
    }

    public Object getSecond() {
        return titleView;
    }

    public Object getThird() {
        return bodyView;
    }

    public Object getFourth() {
        return footerView;
    }

    /**
     * The device detail header (layout type 6): app header, controller header, desktop header and
     * tips header, in the slots the six-argument constructor gives them.
     */
    public PageBinding(ConstraintLayout rootGroup, app.ui.binding3.ButtonPanelBinding appHeader, app.ui.binding3.FormCardBinding controllerHeader, app.ui.binding3.MediaCardBinding desktopHeader, MultiLayoutBinding tipsHeader) {
        // MultiLayoutBinding is not a TextView, so this resolves to the generic constructor. The
        // four headers therefore land in headerView, titleView, bodyView and footerView in
        // argument order.
        this(rootGroup, appHeader, controllerHeader, desktopHeader, tipsHeader, 6);
    }

    /** Layout type 6 (my device's detail header): the app header. */
    public app.ui.binding3.ButtonPanelBinding getAppHeader() {
        // Throws ClassCastException unless headerView holds the ButtonPanelBinding that the type 6
        // constructor stores there.
        return (app.ui.binding3.ButtonPanelBinding) headerView;
    }

    /** Layout type 6 (my device's detail header): the controller header. */
    public app.ui.binding3.FormCardBinding getControllerHeader() {
        return (app.ui.binding3.FormCardBinding) titleView;
    }

    /** Layout type 6 (my device's detail header): the desktop header. */
    public app.ui.binding3.MediaCardBinding getDesktopHeader() {
        return (app.ui.binding3.MediaCardBinding) bodyView;
    }

    /** Layout type 6 (my device's detail header): the tips header. */
    public MultiLayoutBinding getTipsHeader() {
        return (MultiLayoutBinding) footerView;
    }

    /** Layout type 6 (cloud PC detail header): the controller header. */
    public Object getFirstChild() {
        // These return slots uncast and reorder them: titleView comes first and headerView second.
        return titleView;
    }

    /** Layout type 6 (cloud PC detail header): the app header. */
    public Object getSecondChild() {
        return headerView;
    }

    /** Layout type 6 (cloud PC detail header): the desktop header. */
    public Object getThirdChild() {
        return bodyView;
    }

    /** Layout type 6 (cloud PC detail header): the tips header. */
    public Object getFourthChild() {
        return footerView;
    }

    /** Layout type 11 (the lag hint of the screen): the confirm button of the detail card. */
    public Object getConfirmButton() {
        // Reads the slot filled from the type 11 constructor's second argument.
        return titleView;
    }

    /** Layout type 11 (the lag hint of the screen): the detail card. */
    public ConstraintLayout getLaggingHintDetail() {
        // Holds the type 11 constructor's third argument; the cast throws on other layouts.
        return (ConstraintLayout) footerView;
    }

    /** Layout type 11 (the lag hint of the screen): the hint icon. */
    public ImageView getLaggingHintIcon() {
        // Holds the type 11 constructor's fourth argument.
        return (ImageView) headerView;
    }

    /** Layout type 11 (the lag hint of the screen): the hint text. */
    public Object getLaggingHintText() {
        // Holds the type 11 constructor's fifth argument, returned uncast.
        return bodyView;
    }
}
