/*
 * Registers the five device screens with ARouter, keyed by their /device/ paths: app
 * configuration, app management, the app picker, and the device management list and detail.
 * ARouter loads them when the device group is first used.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/** Route table of the "device" group, as ARouter's annotation processor writes it from the @Route classes. */
public class ARouter$$Group$$device implements IRouteGroup {
  /**
   * The order of the puts does not matter, because lookups go by path key.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry here takes the @Route defaults: null parameter types, priority -1 and
    // Integer.MIN_VALUE extras.
    atlas.put("/device/DeviceAppConfigActivity", RouteMeta.build(RouteType.ACTIVITY, com.ixsavo.device.ui.activity.DeviceAppConfigActivity.class, "/device/DeviceAppConfigActivity", "device", null, -1, -2147483648));
    atlas.put("/device/DeviceAppManageActivity", RouteMeta.build(RouteType.ACTIVITY, com.ixsavo.device.ui.activity.DeviceAppManageActivity.class, "/device/DeviceAppManageActivity", "device", null, -1, -2147483648));
    atlas.put("/device/DeviceAppPickerActivity", RouteMeta.build(RouteType.ACTIVITY, com.ixsavo.device.ui.activity.DeviceAppPickerActivity.class, "/device/DeviceAppPickerActivity", "device", null, -1, -2147483648));
    atlas.put("/device/DeviceManageActivity", RouteMeta.build(RouteType.ACTIVITY, com.ixsavo.device.ui.activity.DeviceManageActivity.class, "/device/DeviceManageActivity", "device", null, -1, -2147483648));
    // A path changed here must change with the @Route on its class, or navigation to the old path
    // finds no route.
    atlas.put("/device/DeviceManageDetailActivity", RouteMeta.build(RouteType.ACTIVITY, com.ixsavo.device.ui.activity.DeviceManageDetailActivity.class, "/device/DeviceManageDetailActivity", "device", null, -1, -2147483648));
  }
}
