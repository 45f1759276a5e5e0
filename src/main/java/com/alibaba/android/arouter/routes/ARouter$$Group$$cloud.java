package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/** Route table of the "cloud" group, as ARouter's annotation processor writes it from the @Route classes. */
public class ARouter$$Group$$cloud implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/cloud/ObnoDexGamesActivity", RouteMeta.build(RouteType.ACTIVITY, com.ixsavo.cloud.ui.activity.ObnoDexGamesActivity.class, "/cloud/ObnoDexGamesActivity", "cloud", null, -1, -2147483648));
  }
}
