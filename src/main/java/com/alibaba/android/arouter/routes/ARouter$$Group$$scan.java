package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/** Route table of the "scan" group, as ARouter's annotation processor writes it from the @Route classes. */
public class ARouter$$Group$$scan implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/scan/ScanCodeActivity", RouteMeta.build(RouteType.ACTIVITY, com.ixsavo.scan.ui.ScanCodeActivity.class, "/scan/ScanCodeActivity", "scan", null, -1, -2147483648));
  }
}
