/*
 * Registers the four account screens with ARouter, so navigating to a path such as
 * /account/LoginActivity opens the matching activity. ARouter calls loadInto the first time a path
 * of the account group is needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/** Route table of the "account" group, as ARouter's annotation processor writes it from the @Route classes. */
public class ARouter$$Group$$account implements IRouteGroup {
  /**
   * Each key must equal the path passed to RouteMeta.build, and the group argument must match the
   * path's first segment.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A null parameter map, priority -1 and Integer.MIN_VALUE extras are the @Route defaults.
    atlas.put("/account/AccountInfoActivity", RouteMeta.build(RouteType.ACTIVITY, com.ixsavo.account.ui.activity.AccountInfoActivity.class, "/account/AccountInfoActivity", "account", null, -1, -2147483648));
    atlas.put("/account/DeleteAccountActivity", RouteMeta.build(RouteType.ACTIVITY, com.ixsavo.account.ui.activity.DeleteAccountActivity.class, "/account/DeleteAccountActivity", "account", null, -1, -2147483648));
    atlas.put("/account/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, com.ixsavo.account.ui.activity.LoginActivity.class, "/account/LoginActivity", "account", null, -1, -2147483648));
    atlas.put("/account/ScanLoginActivity", RouteMeta.build(RouteType.ACTIVITY, com.ixsavo.account.ui.activity.ScanLoginActivity.class, "/account/ScanLoginActivity", "account", null, -1, -2147483648));
  }
}
