/*
 * Exposes a Chip to accessibility as virtual views: id 0 stands for the chip body and id 1 for its
 * close icon. collectVisibleIds lists the ids, populateNodeInfo fills each node, and
 * setVirtualViewState passes a press on id 1 into the chip's drawable state.
 */
package widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

import nodeinfo.NodeAction;
import nodeinfo.NodeInfoWrapper;
import touch.VirtualViewHelper;

public final class ChipAccessibilityHelper extends VirtualViewHelper {

    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }

    @Override
    public final void collectVisibleIds(ArrayList arrayList) {
        arrayList.add(0);
        final Rect rect = Chip.z0;
        final Chip chip = this.chip;
        if (chip.c()) {
            final ChipDrawable w = chip.w;
            if (w != null && w.U0 && chip.k0 != null) {
                arrayList.add(1);
            }
        }
    }

    @Override
    public final void populateNodeInfo(int i, NodeInfoWrapper node) {
        final AccessibilityNodeInfo nodeInfo = node.info;
        CharSequence label = "";
        // Any id other than 1 gets an empty description and the Chip.z0 rectangle as its bounds.
        if (i != 1) {
            node.setContentDescription(label);
            nodeInfo.setBoundsInParent(Chip.z0);
            return;
        }

        final Chip chip = this.chip;
        CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();

        // An explicit close-icon description wins. Otherwise the chip text, or an empty string
        // when the text is empty, is formatted into a string resource and trimmed.
        if (closeIconContentDescription != null) {
            node.setContentDescription((closeIconContentDescription));
        } else {
            closeIconContentDescription = chip.getText();

            final Context context = chip.getContext();
            if (!TextUtils.isEmpty((CharSequence) closeIconContentDescription)) {
                label = closeIconContentDescription;
            }
            node.setContentDescription((context.getString(2131952288, label).trim()));
        }

        final Rect bounds = Chip.a(chip);
        nodeInfo.setBoundsInParent(bounds);
        node.addAction(NodeAction.ACTION_CLICK);
        nodeInfo.setEnabled(chip.isEnabled());
        // Reporting the class as Button makes accessibility services treat the close icon as a
        // button.
        node.setClassName(Button.class.getName());
    }

    @Override
    public final void setVirtualViewState(int i, boolean pressed) {
        final Chip chip = this.chip;
        // Only id 1 changes p0, but the drawable state is re-applied from the current p0 for any
        // id. When W reports a change, the chip refreshes its drawable state.
        if (i == 1) {
            chip.p0 = pressed;
        }
        final ChipDrawable chipDrawable = chip.w;
        pressed = chip.p0;
        if (chipDrawable.V0 != null ? chipDrawable.W(pressed ? new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled} : ChipDrawable.P1) : false) {
            chip.refreshDrawableState();
        }
    }
}
