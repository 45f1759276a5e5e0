/*
 * Turns an int from a picker or slider into an update of the fragment's view-control state, with
 * the action chosen by the variant. Variant 0 launches ActionTypeUpdateCoroutine in the fragment's
 * scope. Variant 1 puts the screen mode at that index into the config. Variant 2 and every higher
 * variant scale a 0 to 100 percentage into the second or the third config value. The copies build
 * a new state from the current state and the config held in configState.
 */
package app.ui.callbacks;

import app.pelrarix.model.DeviceType;
import app.pelrarix.model.PlanViewControlConfig;
import app.pelrarix.model.PelraRixViewControl;
import com.ixsavo.virtual_key.ui.fragment.VKViewControlFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewSliderHandler implements Function1 {
    public final int variant;
    public final VKViewControlFragment fragment;
    public final androidx.compose.runtime.State configState;

    public ViewSliderHandler(VKViewControlFragment vKViewControlFragment, androidx.compose.runtime.State configState, int i) {
        this.variant = i;
        this.fragment = vKViewControlFragment;
        this.configState = configState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int intValue = (Integer) obj;
        VKViewControlFragment vKViewControlFragment = this.fragment;
        androidx.compose.runtime.State configState = this.configState;
        switch (this.variant) {
            case 0:
                vKViewControlFragment.launchInScope(new ActionTypeUpdateCoroutine(vKViewControlFragment, intValue, configState, null));
                return Unit.INSTANCE;
            // Mask 55 on the outer copy keeps every field except the config, which is replaced.
            // Mask 6 on the inner copy keeps the second and third config values and replaces only
            // the screen mode.
            case 1:
                // Replaces the screen mode with the selected entry
                vKViewControlFragment.getState().setValue(PelraRixViewControl.copy$default(
                        (PelraRixViewControl) vKViewControlFragment.getState().getValue(), false, false, false,
                        PlanViewControlConfig.copy$default((PlanViewControlConfig) configState.getValue(),
                                (DeviceType) vKViewControlFragment.screenModes.get(intValue), 0.0f, 0.0f, 6),
                        null, 55));
                return Unit.INSTANCE;
            // Mask 5 keeps the first and third config values. A slider value of 50 gives 50 / 100
            // × 10 = 5.0.
            case 2:
                // Slider percentage mapped to the 0..10 range of the second config value
                vKViewControlFragment.getState().setValue(PelraRixViewControl.copy$default(
                        (PelraRixViewControl) vKViewControlFragment.getState().getValue(), false, false, false,
                        PlanViewControlConfig.copy$default((PlanViewControlConfig) configState.getValue(), null,
                                intValue / 100.0f * 10, 0.0f, 5),
                        null, 55));
                return Unit.INSTANCE;
            // Mask 3 keeps the first two config values and replaces the third. A slider value of
            // 35 gives 3.5.
            default:
                // Slider percentage mapped to the 0..10 range of the third config value
                vKViewControlFragment.getState().setValue(PelraRixViewControl.copy$default(
                        (PelraRixViewControl) vKViewControlFragment.getState().getValue(), false, false, false,
                        PlanViewControlConfig.copy$default((PlanViewControlConfig) configState.getValue(), null,
                                0.0f, intValue / 100.0f * 10, 3),
                        null, 55));
                return Unit.INSTANCE;
        }
    }
}
