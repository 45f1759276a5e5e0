/*
 * Opens the screen activity for a MyDevice from a DesktopController. Id 0 checks
 * DesktopController.canOpenDevice. If that passes, it launches OpenDeviceCoroutine in the
 * controller's launch scope with a copy of this action that has id 1. The id 1 branch builds a
 * router Postcard for /app/ScreenActivity with the device id, the launch source and the open
 * transition animations, then navigates from the controller's context.
 */
package app.allavio;

import app.device.model.MyDevice;
import com.alibaba.android.arouter.facade.Postcard;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import launcher.LaunchUtils;

public final class ScreenNavigationAction implements Function0 {
    public final int $r8$classId;
    public final DesktopController f$0;
    public final MyDevice f$1;

    public ScreenNavigationAction(DesktopController desktopController, MyDevice myDevice, int n) {
        this.$r8$classId = n;
        this.f$0 = desktopController;
        this.f$1 = myDevice;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0: {
                DesktopController desktopController = this.f$0;
                // When canOpenDevice is false, no coroutine starts and the action ends doing
                // nothing.
                if (DesktopController.canOpenDevice()) {
                    MyDevice myDevice;
                    // The navigation itself runs as case 1 once the check coroutine allows it.
                    ScreenNavigationAction screenNavigationAction = new ScreenNavigationAction(desktopController, myDevice = this.f$1, 1);
                    LaunchUtils.launch(desktopController.getLaunchScope(), new OpenDeviceCoroutine(myDevice, desktopController, screenNavigationAction, null));
                }
                return Unit.INSTANCE;
            }
            default: {
                d5.a_2.k();
                Postcard postcard = d5.a_2.h("/app/ScreenActivity");
                postcard.withString("device_id", this.f$1.id);
                DesktopController desktopController = this.f$0;
                // The launch source is passed as the string from its name().
                postcard.withString("launch_source", desktopController.launchSource.name());
                postcard.withTransition(com.ixsavo.app.R.anim.screen_open_enter, com.ixsavo.app.R.anim.screen_open_hold);
                postcard.navigation(desktopController.context);
                return Unit.INSTANCE;
            }
        }
    }
}
