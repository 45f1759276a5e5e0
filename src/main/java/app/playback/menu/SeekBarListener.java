/*
 * Turns SeekBar events into updates of the player menu's state flows. A user-driven progress
 * change first publishes the position to seekToFlow, then calls
 * PlayerMenuController.updateSeekState. Starting a touch calls updateSeekState too. When tracking
 * stops, a CUSTOM quality selection is sent again to the selection listener, using the
 * controlsVisibleFlow value. The tab layout's secondary indicator is then set, and loadingFlow
 * gets a timestamp half a second ahead.
 */
package app.playback.menu;

import app.mapping.LambdaDispatcher;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

import android.widget.SeekBar;

import com.ixsavo.widget.view.TextTabLayout;

import app.quality.QualityItem;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MutableStateFlow seekToFlow;
    public final MutableStateFlow loadingFlow;
    public final MutableStateFlow pendingSeekFlow;
    public final PlayerMenuController menuController;
    public final StateFlow controlsVisibleFlow;

    public SeekBarListener(MutableStateFlow seekToFlow, MutableStateFlow loadingFlow, MutableStateFlow pendingSeekFlow, PlayerMenuController menuController, StateFlow controlsVisibleFlow) {
        this.seekToFlow = seekToFlow;
        this.loadingFlow = loadingFlow;
        this.pendingSeekFlow = pendingSeekFlow;
        this.menuController = menuController;
        this.controlsVisibleFlow = controlsVisibleFlow;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made from code are ignored, so they publish no seek position.
        if (fromUser) {
            Integer boxed = progress;
            this.seekToFlow.setValue(boxed);
            PlayerMenuController.updateSeekState(this.loadingFlow, this.pendingSeekFlow, this.menuController);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        PlayerMenuController.updateSeekState(this.loadingFlow, this.pendingSeekFlow, this.menuController);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        PlayerMenuController menuController = this.menuController;
        QualityItem selectedQuality = menuController.getActivityViewModel().selectedQuality();
        QualityItem customQuality = QualityItem.CUSTOM;
        if (selectedQuality == customQuality) {
            LambdaDispatcher qualitySelectionListener = menuController.getSelectionListener();
            if (qualitySelectionListener != null) {
                ((kotlin.jvm.functions.Function2) qualitySelectionListener).invoke(customQuality, ((Number) controlsVisibleFlow.getValue()).intValue() * 1000000);
            }
        }
        MutableStateFlow loadingFlow = this.loadingFlow;
        menuController.getWidget().getQualityTabLayout().setSecondaryIndicator();
        // The stored value is a Long in epoch milliseconds, 500 ms after the moment tracking
        // stopped.
        loadingFlow.setValue(System.currentTimeMillis() + 500);
    }
}
