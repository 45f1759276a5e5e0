/*
 * SeekBar listener whose behaviour depends on the variant. Variants 0 and 1 pass each user-made
 * progress value to a Function1 and ignore tracking events. Any other variant drives a
 * SeekBarController instead. While the user drags, it posts the controller's progress action on
 * the root view. When dragging stops, it removes that action and reports the final progress to
 * onChange.
 */
package app.flow;

import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.playback.menu.SeekBarController;
import app.ui.settings.ControlCenterToggleAction;

import kotlin.jvm.functions.Function1;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int variant;
    public final Object this$0;

    /**
     * this$0 must be a Function1 for variants 0 and 1 and a SeekBarController for any other
     * variant; otherwise the casts below throw ClassCastException.
     */
    public SeekBarListener(int i10, Object obj) {
        this.variant = i10;
        this.this$0 = obj;
    }

    private final void onStartTrackingNoop(SeekBar seekBar) {
    }

    private final void onStopTrackingNoop(SeekBar seekBar) {
    }

    private final void onStartTrackingUnused(SeekBar seekBar) {
    }

    private final void onStopTrackingUnused(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i10, boolean z10) {
        switch (this.variant) {
            case 0:
                // The third argument is true only for changes the user makes. Progress set in code
                // is therefore ignored, and calls to setProgress never loop back into the
                // callback.
                if (z10) {
                    ((Function1) this.this$0).invoke(Integer.valueOf(i10));
                    return;
                }
                return;
            case 1:
                if (z10) {
                    ((Function1) this.this$0).invoke(Integer.valueOf(i10));
                    return;
                }
                return;
            default:
                if (z10) {
                    SeekBarController seekBarController = (SeekBarController) this.this$0;
                    // The controller's stored progress is updated before updateProgressViews, so
                    // the views show the new value.
                    seekBarController.setProgress(i10);
                    seekBarController.updateProgressViews();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.variant) {
            case 0:
            case 1:
                return;
            default:
                SeekBarController seekBarController = (SeekBarController) this.this$0;
                ((ConstraintLayout) seekBarController.getWidget().rootView).post(seekBarController.getProgressAction());
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.variant) {
            case 0:
            case 1:
                return;
            default:
                SeekBarController seekBarController = (SeekBarController) this.this$0;
                ((ConstraintLayout) seekBarController.getWidget().rootView).removeCallbacks(seekBarController.getProgressAction());
                ControlCenterToggleAction controlCenterToggleAction = seekBarController.getOnChange();
                // onChange may be null, in which case the final progress is not reported.
                if (controlCenterToggleAction != null) {
                    controlCenterToggleAction.invoke(seekBarController.getProgress());
                    return;
                }
                return;
        }
    }
}
