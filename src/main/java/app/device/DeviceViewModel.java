package app.device;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds one MutableLiveData, created with the view model and never replaced.
 */
public final class DeviceViewModel extends ViewModel {
    public final MutableLiveData liveData = new MutableLiveData();
}
