/*
 * Gives a view its outline from its own shape, chosen by kind: 0 uses a Chip's drawable, 1 a
 * RoundCornerButton, 2 a RoundCornerConstraintLayout, 3 a RoundCornerFrameLayout, and any other
 * value a RoundCornerLinearLayout. The stored view supplies the shape, not the one passed to
 * getOutline. The kind must therefore match the stored view's type, or the cast throws
 * ClassCastException.
 */
package widget;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.ixsavo.widget.view.RoundCornerButton;
import com.ixsavo.widget.view.RoundCornerConstraintLayout;
import com.ixsavo.widget.view.RoundCornerFrameLayout;
import com.ixsavo.widget.view.RoundCornerLinearLayout;

/* Round outline provider class */
public final class RoundOutlineProvider extends ViewOutlineProvider {

    public final int kind;

    /**
     * The view whose shape is read; it is cast according to kind on every getOutline call.
     */
    public final View view;

    public RoundOutlineProvider(View view, int kind) {
        super();
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // The view argument is ignored; every case reads this.view.
        switch (this.kind) {
            case 0:
                final ChipDrawable chipDrawable = (ChipDrawable) ((Chip) this.view).getChipDrawable();
                // With no chip drawable, alpha 0 makes the outline fully transparent, so any
                // shadow cast from it is invisible.
                if (chipDrawable != null) {
                    chipDrawable.getOutline(outline);
                    break;
                } else {
                    outline.setAlpha(0.0f);
                    break;
                }
            case 1:
                final RoundCornerButton roundCornerButton = (RoundCornerButton) this.view;
                final Rect rect = roundCornerButton.getBounds();
                // A null bounds rectangle or outline leaves the outline untouched. Otherwise the
                // rectangle is rounded with the view's corner radius: for example, bounds
                // 0,0,200,80 with radius 16 give a 200 by 80 rounded rectangle with corners of
                // radius 16.
                if (rect != null && outline != null) {
                    outline.setRoundRect(rect, roundCornerButton.getCornerRadius());
                    break;
                } else {
                    break;
                }
            case 2:
                final RoundCornerConstraintLayout roundCornerConstraintLayout = (RoundCornerConstraintLayout) this.view;
                final Rect rect2 = roundCornerConstraintLayout.getBounds();
                if (rect2 != null && outline != null) {
                    outline.setRoundRect(rect2, roundCornerConstraintLayout.getCornerRadius());
                    break;
                } else {
                    break;
                }
            case 3:
                final RoundCornerFrameLayout roundCornerFrameLayout = (RoundCornerFrameLayout) this.view;
                final Rect rect3 = roundCornerFrameLayout.getBounds();
                if (rect3 != null && outline != null) {
                    outline.setRoundRect(rect3, roundCornerFrameLayout.getCornerRadius());
                    break;
                } else {
                    break;
                }
            // Any kind above 3 or below 0 lands here.
            default:
                final RoundCornerLinearLayout roundCornerLinearLayout = (RoundCornerLinearLayout) this.view;
                final Rect rect4 = roundCornerLinearLayout.getBounds();
                if (rect4 != null && outline != null) {
                    outline.setRoundRect(rect4, roundCornerLinearLayout.getCornerRadius());
                    break;
                } else {
                    break;
                }
        }
    }
}
