/*
 * Flow collector that pushes emitted values into a ChipLayoutBinding. Kind 0 expects a String and
 * sets it on the badge view. Any other kind expects a nullable SpannableString: on null it slides
 * the content panel down by its own height, and otherwise it slides the panel back to zero and
 * sets the title text.
 */
package app.transfer;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import android.text.SpannableString;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.ChipLayoutBinding;

import kotlin.Unit;

public final class StatusBinder implements FlowCollector {
    public final int kind;

    public final ChipLayoutBinding binding;

    public StatusBinder(ChipLayoutBinding chipLayoutBinding, int i) {
        this.kind = i;
        this.binding = chipLayoutBinding;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                ((TextView) this.binding.badgeView).setText(str);
                return Unit.INSTANCE;
            default:
                SpannableString spannableString = (SpannableString) obj;
                ChipLayoutBinding chipLayoutBinding = this.binding;
                if (spannableString == null) {
                    // No text: slide the panel down out of view
                    if (((ConstraintLayout) chipLayoutBinding.contentView).getTranslationY() != ((ConstraintLayout) chipLayoutBinding.contentView).getHeight()) {
                        ConstraintLayout constraintLayout = ((ConstraintLayout) chipLayoutBinding.contentView);
                        constraintLayout.animate().translationY(constraintLayout.getHeight()).setDuration(300L).start();
                    }
                } else {
                    // Each offset check skips restarting the 300 ms animation when the panel
                    // already sits at its target.
                    if (((ConstraintLayout) chipLayoutBinding.contentView).getTranslationY() != 0.0f) {
                        ((ConstraintLayout) chipLayoutBinding.contentView).animate().translationY(0.0f).setDuration(300L).start();
                    }
                    // The title is set at once, while the slide-in animation may still be running.
                    chipLayoutBinding.titleView.setText(spannableString);
                }
                return Unit.INSTANCE;
        }
    }
}
