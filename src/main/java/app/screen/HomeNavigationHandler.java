/*
 * Collects strings from a flow and, for each one, brings the main screen forward with no
 * transition animation. DeviceInfo.isTv() picks the TV or phone route, and the flags reuse an
 * existing instance at the top of the task. It then posts the Devices tab and a
 * PendingScrollToDeviceEvent carrying the emitted string on the shared EventBus.
 */
package app.screen;

import android.content.Intent;
import app.config.ConfigHolder;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import org.greenrobot.eventbus.EventBus;
import app.home.callbacks.ObnoDexTab;
import app.router.Router;
import app.ui.dispatch.PendingScrollToDeviceEvent;
import app.util2.ContextUtil;
import app.device.DeviceInfo;

import kotlin.Unit;

public final class HomeNavigationHandler implements FlowCollector {
    @Override  // app.coroutine2.Collector
    public final Object emit(Object object, Continuation continuation) {
        final String str = (String) object;
        Router.getInstance().build(DeviceInfo.isTv() ? "/app/TvMainActivity" : "/app/MainActivity")
                .withTransition(0, 0)
                .with(null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(ContextUtil.getApplication());

        // Posted in this order: the tab selection first, then the scroll request for the emitted
        // value.
        EventBus bus = ConfigHolder.DEFAULT_CONFIG;
        bus.post(ObnoDexTab.Devices);
        bus.post(new PendingScrollToDeviceEvent(str));
        return Unit.INSTANCE;
    }
}
