package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

/** Route table of the "feedback" group, as ARouter's annotation processor writes it from the @Route classes. */
public class ARouter$$Group$$feedback implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/feedback/FeedbackActivity", RouteMeta.build(RouteType.ACTIVITY, com.ixsavo.feedback.ui.activity.FeedbackActivity.class, "/feedback/FeedbackActivity", "feedback", null, -1, -2147483648));
  }
}
