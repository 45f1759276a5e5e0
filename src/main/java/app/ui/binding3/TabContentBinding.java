package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsavo.app.R;

import app.ui.binding.ToolbarBinding;

import com.ixsavo.widget.view.RoundCornerConstraintLayout;
import com.ixsavo.widget.view.TextTabLayout;

/**
 * Three layouts share this class. The constructors appear in the order 2, 0, 1, so the variant
 * number cannot be read from their position.
 */
public final class TabContentBinding implements ViewBinding {
    // Selects which layout this binding was built for
    public final int variant;
    public final ConstraintLayout rootLayout;
    /**
     * iconView, labelView and extraView are Object because variant 2 puts toolbar bindings there
     * while the other variants put views.
     */
    public final Object iconView;
    public final View tabView;
    public final Object labelView;
    public final Object extraView;
    public final View groupView;
    public final View contentView;
    /**
     * Variant 2: groupView and contentView are constraint groups, not visible widgets.
     */
    public TabContentBinding(RoundCornerConstraintLayout rootLayout, ToolbarBinding iconView, Group contentView, TextTabLayout tabView, ToolbarBinding labelView, Group groupView, ToolbarBinding extraView) {
        this.variant = 2;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.contentView = contentView;
        this.tabView = tabView;
        this.labelView = labelView;
        this.groupView = groupView;
        this.extraView = extraView;
    }
    public TabContentBinding(ConstraintLayout rootLayout, ImageView iconView, TextView tabView, TextView labelView, Space extraView, TextView groupView, ImageView contentView) {
        this.variant = 0;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.tabView = tabView;
        this.labelView = labelView;
        this.extraView = extraView;
        this.groupView = groupView;
        this.contentView = contentView;
    }
    public TabContentBinding(RoundCornerConstraintLayout rootLayout, View groupView, RoundCornerConstraintLayout extraView, TextView tabView, ImageView iconView, TextView labelView, ImageView contentView) {
        this.variant = 1;
        this.rootLayout = rootLayout;
        this.groupView = groupView;
        this.extraView = extraView;
        this.tabView = tabView;
        this.iconView = iconView;
        this.labelView = labelView;
        this.contentView = contentView;
    }

    /** The desktop row (item_desktop): its long-press area. */
    public View getClickable() {
        return groupView;
    }

    /** The desktop row: the connection status badge. */
    public View getConnectStatus() {
        return (View) extraView;
    }

    /** The desktop row: the count of controllers on other devices. */
    public View getControlledCount() {
        return tabView;
    }

    /** The desktop row: the desktop icon. */
    public Object getDesktop() {
        return iconView;
    }

    @Override
    public View getRoot() {
        // Variants 1 and 2 take a round-corner root in their constructors, so the cast cannot fail
        // for them.
        switch (variant) {
            case 0:
                return rootLayout;
            case 1:
                return (RoundCornerConstraintLayout) rootLayout;
            default:
                return (RoundCornerConstraintLayout) rootLayout;
        }
    }

    // Variant 2, the control center's input tabs (s4tool). The first row and group belong to
    // pointer mode, the second and third rows and the second group to touch mode.

    /** Variant 2: the input mode tabs. */
    public TextTabLayout getTabLayout() {
        return (TextTabLayout) tabView;
    }

    /** Variant 2: the first switch row. */
    public ToolbarBinding getFirstSwitchRow() {
        return (ToolbarBinding) iconView;
    }

    /** Variant 2: the second switch row. */
    public ToolbarBinding getSecondSwitchRow() {
        return (ToolbarBinding) labelView;
    }

    /** Variant 2: the third switch row. */
    public ToolbarBinding getThirdSwitchRow() {
        return (ToolbarBinding) extraView;
    }

    /** Variant 2: the rows shown in touch mode. */
    public View getTouchModeSwitchGroup() {
        return groupView;
    }

    /** Variant 2: the rows shown in pointer mode. */
    public View getPointerModeSwitchGroup() {
        return contentView;
    }

    // Variant 0, the header of the file-transfer task list (item_transfer_collection_title).

    public static TabContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_transfer_collection_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new TabContentBinding((ConstraintLayout) root,
                (ImageView) ViewBindings.findChildViewById(root, R.id.arrow),
                (TextView) ViewBindings.findChildViewById(root, R.id.batch_management),
                (TextView) ViewBindings.findChildViewById(root, R.id.clear_record),
                (Space) ViewBindings.findChildViewById(root, R.id.title_space),
                (TextView) ViewBindings.findChildViewById(root, R.id.name),
                (ImageView) ViewBindings.findChildViewById(root, R.id.shimmer_view));
    }

    /** Variant 0: the collapse arrow. */
    public ImageView getArrow() {
        return (ImageView) iconView;
    }

    /** Variant 0: "manage", shown for a non-empty transferring list. */
    public TextView getBatchManagement() {
        return (TextView) tabView;
    }

    /** Variant 0: "clear records", shown for other non-empty lists. */
    public TextView getClearRecord() {
        return (TextView) labelView;
    }

    /** Variant 0: the list title with its count. */
    public TextView getName() {
        return (TextView) groupView;
    }
}
