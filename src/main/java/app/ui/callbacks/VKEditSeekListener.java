/*
 * One SeekBar listener class serving four sliders of the virtual-key edit panel, chosen by
 * variant: 0 for the size row, 1 for opacity, 2 for zoom, and any other value for the scroll-count
 * row. Each progress change looks up the key selected in the editor view model, updates its model
 * value and, where one is found in the binding, its view, and writes the shown number into the
 * row's text. Only variant 1 acts on touch start and stop, setting the key's view to its stored
 * opacity while dragging and back to full opacity after.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixsavo.virtual_key.ui.fragment.VKEditFragment;

import com.ixsavo.virtual_key.databinding.VirtualKeyEditFragmentBinding;
import app.controls.VkWidget;
import app.virtualkey.CodedVirtualKey;
import app.virtualkey.QuickZoomKey;
import app.virtualkey.VirtualKey;

import kotlin.reflect.KProperty;

public final class VKEditSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final int variant;
    public final VirtualKeyEditFragmentBinding binding;
    public final VKEditFragment fragment;

    /**
     * v picks the slider: 0 size, 1 opacity, 2 zoom, other values scroll count.
     */
    public VKEditSeekListener(VKEditFragment fragment, VirtualKeyEditFragmentBinding binding, int v) {
        this.variant = v;

        this.fragment = fragment;
        this.binding = binding;
    }

    /**
     * Two-argument form always builds the opacity variant, 1.
     */
    public VKEditSeekListener(VirtualKeyEditFragmentBinding binding, VKEditFragment fragment) {
        this.variant = 1;

        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int v = this.variant;

        float rate;
        VirtualKeyEditFragmentBinding binding = this.binding;
        VKEditFragment fragment = this.fragment;
        switch (v) {
            case 0: {
                KProperty[] delegatedProperties = VKEditFragment.delegatedProperties;

                // Progress below 1 is shown and used as 1, so the rate never reaches 0; example:
                // progress 0 shows "1".
                int i2 = progress;
                if (progress < 1) {
                    i2 = 1;
                }
                ((AppCompatTextView) binding.editPanel.sizeRow.getSecond()).setText(
                        String.valueOf(i2));
                VirtualKey selectedItem;
                selectedItem = fragment.getEditorViewModel().findSelectedItem();
                if (selectedItem != null) {
                    // The view is looked up by the key's id in the binding; no view means only the
                    // label changes.
                    VkWidget view = VKEditFragment.findKeyView(
                            binding,
                            selectedItem.getVkId());
                    if (view != null) {
                        // The key's stored alpha comes from the view's valueForRate for the new
                        // rate, even when the rate is unchanged.
                        selectedItem.setAlpha(view.valueForRate(i2));
                        // Position update, rate callback and redraw run only when the rate
                        // actually changed.
                        if (i2 != view.getCurrentRate()) {
                            view.setCurrentRate(i2);
                            view.updatePosition();
                            view.onRateChanged();
                            view.invalidate();
                        }
                    }
                }
                return;
            }
            case 1: {
                ((AppCompatTextView) binding.editPanel.opacityRow.getSecond()).setText(
                        String.valueOf(progress));
                // Only user drags change the key; programmatic progress changes update just the
                // label.
                if (fromUser) {
                    KProperty[] delegatedProperties = VKEditFragment.delegatedProperties;

                    VirtualKey selectedItem = fragment.getEditorViewModel()
                            .findSelectedItem();
                    if (selectedItem != null) {
                        // Opacity is kept as the key's max value, a percent taken straight from
                        // the slider's progress.
                        selectedItem.setMaxValue(Integer.valueOf(progress));

                        VirtualKey selectedItem2 = fragment.getEditorViewModel()
                                .findSelectedItem();
                        View view = null;
                        if (selectedItem2 != null) {
                            view = VKEditFragment.findKeyView(
                                    binding,
                                    selectedItem2.getVkId());
                        }
                        Integer maxVal = selectedItem.getMaxValue();
                        float alpha;
                        // A key with no stored value counts as 100, fully opaque; example:
                        // progress 40 stores 40 and gives alpha 0.4.
                        if (maxVal != null) {
                            alpha = maxVal.intValue();
                        } else {
                            alpha = 100;
                        }
                        if (view != null) {
                            // View alpha is a fraction, so the percent is divided by 100.
                            view.setAlpha(alpha / 100.0f);
                        }
                    }
                }
                return;
            }
            case 2: {
                KProperty[] delegatedProperties = VKEditFragment.delegatedProperties;

                VirtualKey selectedItem2 = fragment.getEditorViewModel()
                        .findSelectedItem();
                // Only a QuickZoomKey has a zoom factor; for other selected keys the label stays
                // unchanged.
                if (selectedItem2 != null && selectedItem2 instanceof QuickZoomKey) {
                    QuickZoomKey key5 = (QuickZoomKey) selectedItem2;
                    // Progress is offset by 11 so factor = (11 + progress) / 10; example: progress
                    // 4 gives 1.5 and label "150%".
                    rate = 11.0f + progress;
                    key5.setZoomFactor(rate / 10f);

                    TextView widgetBinding = (AppCompatTextView) binding.editPanel.zoomRow.getSecond();
                    widgetBinding.setText((11 + progress) * 10 + "%");
                }
                return;
            }
            default: {
                KProperty[] delegatedProperties = VKEditFragment.delegatedProperties;

                VirtualKey selectedItem3 = fragment.getEditorViewModel()
                        .findSelectedItem();
                // Only a CodedVirtualKey is changed; other key types leave the row as it was.
                if (selectedItem3 != null && selectedItem3 instanceof CodedVirtualKey) {
                    CodedVirtualKey key = (CodedVirtualKey) selectedItem3;
                    // Progress 0 maps to 1, so the stored code and label run from 1 to the
                    // slider's max + 1.
                    int i3 = progress + 1;

                    fragment.getClass();
                    key.setKeyCode(i3);
                    AppCompatTextView v3 = (AppCompatTextView) binding.editPanel.scrollCountRow.getSecond();
                    v3.setText(String.valueOf(i3));
                }
                return;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        int v = this.variant;

        View view;
        switch (v) {
            case 0: {
                return;
            }
            case 1: {
                KProperty[] delegatedProperties = VKEditFragment.delegatedProperties;

                VKEditFragment fragment = this.fragment;
                VirtualKey key9 = fragment.getEditorViewModel()
                        .findSelectedItem();
                // Without a selected key or its view the touch start changes nothing.
                if (key9 == null) {
                    return;
                }
                VirtualKeyEditFragmentBinding binding = this.binding;
                VirtualKey selectedItem = fragment.getEditorViewModel()
                        .findSelectedItem();
                view = null;
                if (selectedItem != null) {
                    view = VKEditFragment.findKeyView(
                            binding,
                            selectedItem.getVkId());
                }
                if (view == null) {
                    return;
                }
                Integer maxVal = key9.getMaxValue();
                // While dragging the view shows the key's stored opacity, or full opacity if none
                // is stored; example: 25 gives alpha 0.25.
                view.setAlpha(maxVal != null ? maxVal.intValue() / 100.0f : 1.0f);
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int v = this.variant;

        VKEditFragment fragment;
        VirtualKeyEditFragmentBinding binding;
        switch (v) {
            case 0: {
                return;
            }
            case 1: {
                fragment = this.fragment;
                binding = this.binding;
                KProperty[] delegatedProperties = VKEditFragment.delegatedProperties;

                VirtualKey selectedItem = fragment.getEditorViewModel()
                        .findSelectedItem();
                View key9 = null;
                if (selectedItem != null) {
                    key9 = VKEditFragment.findKeyView(
                            binding,
                            selectedItem.getVkId());
                }
                if (key9 == null) {
                    return;
                }
                // Releasing the slider restores full opacity on the view; the stored value stays
                // in the key.
                key9.setAlpha(1.0f);
                return;
            }
            default: {
                return;
            }
        }
    }
}
