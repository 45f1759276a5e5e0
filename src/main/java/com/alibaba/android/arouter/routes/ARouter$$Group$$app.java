/*
 * Registers the eleven screens of the app group with ARouter. Each entry maps a path to an
 * activity class, so navigating to that path starts that activity. ARouter fills its route map
 * from loadInto the first time a path in the app group is looked up.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/** Route table of the "app" group, as ARouter's annotation processor writes it from the @Route classes. */
public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * The atlas is keyed by full path, and each key is written the same as the path inside its
   * RouteMeta, so a lookup by path and the route's own record agree.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The last three arguments are the @Route defaults: no declared parameter types (null),
    // priority -1 and extras Integer.MIN_VALUE.
    atlas.put("/app/AboutActivity", RouteMeta.build(RouteType.ACTIVITY, com.ixsavo.app.ui.activity.AboutActivity.class, "/app/AboutActivity", "app", null, -1, -2147483648));
    atlas.put("/app/AccountSettingActivity", RouteMeta.build(RouteType.ACTIVITY, com.ixsavo.app.ui.activity.AccountSettingActivity.class, "/app/AccountSettingActivity", "app", null, -1, -2147483648));
    atlas.put("/app/ContactActivity", RouteMeta.build(RouteType.ACTIVITY, com.ixsavo.app.ui.activity.ContactActivity.class, "/app/ContactActivity", "app", null, -1, -2147483648));
    atlas.put("/app/FileTransferActivity", RouteMeta.build(RouteType.ACTIVITY, com.ixsavo.app.ui.activity.FileTransferActivity.class, "/app/FileTransferActivity", "app", null, -1, -2147483648));
    atlas.put("/app/GamePcSpecActivity", RouteMeta.build(RouteType.ACTIVITY, com.ixsavo.app.ui.activity.GamePcSpecActivity.class, "/app/GamePcSpecActivity", "app", null, -1, -2147483648));
    atlas.put("/app/LaunchActivity", RouteMeta.build(RouteType.ACTIVITY, com.ixsavo.app.ui.activity.LaunchActivity.class, "/app/LaunchActivity", "app", null, -1, -2147483648));
    atlas.put("/app/MainActivity", RouteMeta.build(RouteType.ACTIVITY, com.ixsavo.app.ui.activity.MainActivity.class, "/app/MainActivity", "app", null, -1, -2147483648));
    atlas.put("/app/OpenSourceActivity", RouteMeta.build(RouteType.ACTIVITY, com.ixsavo.app.ui.activity.OpenSourceActivity.class, "/app/OpenSourceActivity", "app", null, -1, -2147483648));
    atlas.put("/app/PhoneNumberActivity", RouteMeta.build(RouteType.ACTIVITY, com.ixsavo.app.ui.activity.PhoneNumberActivity.class, "/app/PhoneNumberActivity", "app", null, -1, -2147483648));
    atlas.put("/app/RemoteDeviceDetailActivity", RouteMeta.build(RouteType.ACTIVITY, com.ixsavo.app.ui.activity.RemoteDeviceDetailActivity.class, "/app/RemoteDeviceDetailActivity", "app", null, -1, -2147483648));
    // RouteType.ACTIVITY makes ARouter start each destination with an Intent rather than create it
    // as an object.
    atlas.put("/app/ScreenActivity", RouteMeta.build(RouteType.ACTIVITY, com.ixsavo.app.ui.activity.ScreenActivity.class, "/app/ScreenActivity", "app", null, -1, -2147483648));
  }
}
