package app.device;

import androidx.lifecycle.L_2;
import androidx.lifecycle.ViewModel;

/**
 * Holds one L_2, created with the view model and never replaced.
 */
public final class DeviceViewModel extends ViewModel {
    public final L_2 liveData = new L_2();
}
