package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/** Route table of the "debug" group, as ARouter's annotation processor writes it from the @Route classes. */
public class ARouter$$Group$$debug implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/debug/TestOptionActivity", RouteMeta.build(RouteType.ACTIVITY, com.ixsavo.debug.ui.activity.TestOptionActivity.class, "/debug/TestOptionActivity", "debug", null, -1, -2147483648));
  }
}
