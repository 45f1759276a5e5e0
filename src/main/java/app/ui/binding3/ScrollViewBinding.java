/*
 * Serves two layouts with one class. bind() walks a ScrollView-rooted layout and looks up each
 * child by resource id, throwing a NullPointerException that names the first id it cannot find. It
 * builds nested ToolbarBinding, RowBinding and TextItemBinding objects for the included sections,
 * then calls the variant 0 constructor. The variant 1 constructor instead takes plain widgets
 * under a ConstraintLayout root. Because the two variants store different types in the same slots,
 * the child fields are declared as Object or View, and layoutVariant tells callers which casts
 * hold.
 */
package app.ui.binding3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixsavo.widget.view.MediumBoldTextView;

import app.ui.binding.ToolbarBinding;
import binding.TextItemBinding;
import bindings.RowBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding shared by two layouts: variant 0 has a ScrollView root,
 * variant 1 a ConstraintLayout root; children are typed per variant.
 */
public final class ScrollViewBinding implements ViewBinding {

    /* ── Root ────────────────────────────────────────────────────────── */
    public final ViewGroup rootView;

    /* ── Children ────────────────────────────────────────────────────── */
    public final Object  headerSection;
    /**
     * These fields are typed Object because variant 0 stores a RowBinding here and variant 1 an
     * AppCompatTextView (or a SeekBar or CardView). Cast only after checking layoutVariant, or a
     * ClassCastException follows.
     */
    public final Object  firstRow;
    public final Object  secondRow;
    public final Object  thirdRow;
    /**
     * In variant 0 this holds a TextItemBinding and in variant 1 an AppCompatTextView. It is
     * declared between thirdRow and fourthRow rather than in number order.
     */
    public final Object  sixthRow;
    public final Object  fourthRow;
    /**
     * Typed View because it holds a LinearLayout in variant 0 and an AppCompatTextView in variant
     * 1. Likewise, contentView is a LinearLayout or a FrameLayout, and composeView is a
     * ComposeView or an AppCompatTextView.
     */
    public final View    listContainer;
    public final Object  fifthRow;
    public final ViewGroup contentView;
    public final View    composeView;

    /**
     * 0 means the ScrollView layout and 1 the ConstraintLayout layout; the value is set only by
     * which constructor ran.
     */
    public final int layoutVariant;
    /**
     * This variant 0 constructor is the one bind() calls; sixthRow comes before fourthRow among
     * its parameters.
     */
    public ScrollViewBinding(
            ScrollView rootView,
            ToolbarBinding headerSection,
            RowBinding firstRow,
            RowBinding secondRow,
            RowBinding thirdRow,
            TextItemBinding sixthRow,
            RowBinding fourthRow,
            LinearLayout listContainer,
            RowBinding fifthRow,
            LinearLayout contentContainer,
            ComposeView composeView) {
        this.layoutVariant      = 0;
        this.rootView       = rootView;
        this.headerSection  = headerSection;
        this.firstRow       = firstRow;
        this.secondRow      = secondRow;
        this.thirdRow       = thirdRow;
        this.sixthRow       = sixthRow;
        this.fourthRow      = fourthRow;
        this.listContainer  = listContainer;
        this.fifthRow       = fifthRow;
        this.contentView   = contentContainer;
        this.composeView   = composeView;
    }

    /**
     * In this variant 1 constructor, fourthRow and fifthRow come before sixthRow, unlike the
     * variant 0 order, so callers must match each signature separately.
     */
    public ScrollViewBinding(
            ConstraintLayout rootView,
            AppCompatTextView headerSection,
            AppCompatTextView firstRow,
            AppCompatSeekBar secondRow,
            AppCompatTextView thirdRow,
            CardView fourthRow,
            CardView fifthRow,
            AppCompatTextView sixthRow,
            AppCompatTextView listContainer,
            FrameLayout contentView,
            AppCompatTextView composeView) {
        this.layoutVariant      = 1;
        this.rootView       = rootView;
        this.headerSection  = headerSection;
        this.firstRow       = firstRow;
        this.secondRow      = secondRow;
        this.thirdRow       = thirdRow;
        this.sixthRow       = sixthRow;
        this.fourthRow      = fourthRow;
        this.listContainer  = listContainer;
        this.fifthRow       = fifthRow;
        this.contentView   = contentView;
        this.composeView   = composeView;
    }

    /**
     * Both branches return rootView, so the result is the same root whichever variant was built.
     */
    @Override
    public View getRoot() { return switch (layoutVariant) { case 0 -> rootView; default -> rootView; }; }

    /**
     * Lookups run in a fixed order and the first null throws, so an incomplete layout reports only
     * one missing id. Several views are checked for presence and then dropped, yet their absence
     * still makes binding fail.
     */
    public static ScrollViewBinding bind(View view) {
        int id;
        id = 2131361844;
        View headerView = ViewBindings.findChildViewById(view, id);
        if (headerView == null) throw missing(view, id);

        /* The header section's own children are checked against the header view. */
        int headerChildId = 2131362005;
        // findChildViewById searches beneath headerView, not the whole layout, so these ids must
        // exist inside the header include. The cast happens before the null test, so a view of
        // another type with this id throws ClassCastException instead of the missing-view error.
        if ((ShapeableImageView) ViewBindings.findChildViewById(headerView, headerChildId) == null) throw missing(headerView, headerChildId);

        headerChildId = 2131362013;
        if ((Barrier) ViewBindings.findChildViewById(headerView, headerChildId) == null) throw missing(headerView, headerChildId);

        headerChildId = 2131362095;
        View headerDivider = ViewBindings.findChildViewById(headerView, headerChildId);
        if (headerDivider == null) throw missing(headerView, headerChildId);

        headerChildId = 2131362678;
        if ((TextView) ViewBindings.findChildViewById(headerView, headerChildId) == null) throw missing(headerView, headerChildId);

        headerChildId = 2131362683;
        MediumBoldTextView headerTitle = (MediumBoldTextView) ViewBindings.findChildViewById(headerView, headerChildId);
        if (headerTitle == null) throw missing(headerView, headerChildId);

        headerChildId = 2131362922;
        ImageView headerIcon = (ImageView) ViewBindings.findChildViewById(headerView, headerChildId);
        if (headerIcon == null) throw missing(headerView, headerChildId);

        // The header view is cast to ConstraintLayout here, so the header include's root must be
        // one or this cast throws. Only the divider, title and icon are kept from the six checked
        // children.
        ToolbarBinding headerSection = new ToolbarBinding(
                (ConstraintLayout) headerView, headerDivider, headerTitle, headerIcon, 11);

        id = 2131362148;
        View firstRowView = ViewBindings.findChildViewById(view, id);
        if (firstRowView == null) throw missing(view, id);
        // RowBinding.bind receives the row's root view; any checks on that row's own children
        // happen there, not here.
        RowBinding firstRow = RowBinding.bind(firstRowView);

        id = 2131362197;
        View secondRowView = ViewBindings.findChildViewById(view, id);
        if (secondRowView == null) throw missing(view, id);
        RowBinding secondRow = RowBinding.bind(secondRowView);

        id = 2131362343;
        View thirdRowView = ViewBindings.findChildViewById(view, id);
        if (thirdRowView == null) throw missing(view, id);
        RowBinding thirdRow = RowBinding.bind(thirdRowView);

        id = 2131362629;
        View sixthRowView = ViewBindings.findChildViewById(view, id);
        if (sixthRowView == null) throw missing(view, id);

        /* This row's own children are checked against the row view. */
        int rowChildId = 2131362269;
        // As with the header, these ids are searched under sixthRowView. Of the five, only
        // sixthRowText is kept and the other four are presence checks.
        if (ViewBindings.findChildViewById(sixthRowView, rowChildId) == null) throw missing(sixthRowView, rowChildId);

        rowChildId = 2131362386;
        if ((ImageView) ViewBindings.findChildViewById(sixthRowView, rowChildId) == null) throw missing(sixthRowView, rowChildId);

        rowChildId = 2131362461;
        if ((ImageView) ViewBindings.findChildViewById(sixthRowView, rowChildId) == null) throw missing(sixthRowView, rowChildId);

        rowChildId = 2131363074;
        TextView sixthRowText = (TextView) ViewBindings.findChildViewById(sixthRowView, rowChildId);
        if (sixthRowText == null) throw missing(sixthRowView, rowChildId);

        rowChildId = 2131363123;
        if ((TextView) ViewBindings.findChildViewById(sixthRowView, rowChildId) == null) throw missing(sixthRowView, rowChildId);

        // TextItemBinding receives the row root, cast to ConstraintLayout, and the one text view
        // that was kept.
        TextItemBinding sixthRow = new TextItemBinding((ConstraintLayout) sixthRowView, sixthRowText, 3);

        id = 2131362840;
        View fourthRowView = ViewBindings.findChildViewById(view, id);
        if (fourthRowView == null) throw missing(view, id);
        RowBinding fourthRow = RowBinding.bind(fourthRowView);

        id = 2131362935;
        LinearLayout listContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (listContainer == null) throw missing(view, id);

        id = 2131362979;
        View fifthRowView = ViewBindings.findChildViewById(view, id);
        if (fifthRowView == null) throw missing(view, id);
        RowBinding fifthRow = RowBinding.bind(fifthRowView);

        id = 2131362980;
        LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (contentContainer == null) throw missing(view, id);

        id = 2131363230;
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, id);
        if (composeView == null) throw missing(view, id);

        // The view passed to bind() is cast to ScrollView, so bind() only ever produces variant 0.
        // A ConstraintLayout-rooted view gets past every lookup and then throws ClassCastException
        // here.
        return new ScrollViewBinding(
                (ScrollView) view,
                headerSection,
                firstRow, secondRow, thirdRow,
                sixthRow, fourthRow,
                listContainer, fifthRow,
                contentContainer,
                composeView
        );
    }

    /**
     * Returns the exception rather than throwing it, so each call site reads throw missing(...).
     * If the id is unknown to v's resources, getResourceName throws Resources.NotFoundException,
     * and that replaces this message.
     */
    private static NullPointerException missing(View v, int id) {
        return new NullPointerException(
                "Missing required view with ID: " +
                v.getResources().getResourceName(id));
    }
}
