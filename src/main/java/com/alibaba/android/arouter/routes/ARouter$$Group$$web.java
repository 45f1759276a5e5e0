package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/** Route table of the "web" group, as ARouter's annotation processor writes it from the @Route classes. */
public class ARouter$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/web/BridgeWebActivity", RouteMeta.build(RouteType.ACTIVITY, com.ixsavo.web.ui.bridge.BridgeWebActivity.class, "/web/BridgeWebActivity", "web", null, -1, -2147483648));
    atlas.put("/web/WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, com.ixsavo.web.ui.normal.WebActivity.class, "/web/WebViewActivity", "web", null, -1, -2147483648));
  }
}
