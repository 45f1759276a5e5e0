package app.device;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.device.model.MyDevice;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Holds one MutableLiveData, created with the view model and never replaced.
 */
public final class DeviceViewModel extends ViewModel {
    public final MutableLiveData<List<List<MyDevice>>> liveData = new MutableLiveData<>();

    /**
     * Loads the device groups (GET /api/v1/device/groups/of/my) into liveData as three lists: busy,
     * online, offline. A failure shows its message as a toast and keeps the last value.
     */
    public final void syncGroupDevices() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> SyncGroupDevicesLambdaKt.syncGroupDevicesLambda(this, continuation));
    }
}
