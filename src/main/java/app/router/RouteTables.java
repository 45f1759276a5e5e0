package app.router;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$account;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$cloud;
import com.alibaba.android.arouter.routes.ARouter$$Group$$device;
import com.alibaba.android.arouter.routes.ARouter$$Group$$feedback;
import com.alibaba.android.arouter.routes.ARouter$$Group$$scan;
import com.alibaba.android.arouter.routes.ARouter$$Group$$web;

/**
 * ARouter finds the route tables of each module by scanning the app's dex files (or through the
 * arouter-auto-register build plugin). A JVM host has no dex files, so the tables are handed to
 * ARouter's LogisticsCenter here, before ARouter.init: the "arouter" group holds ARouter's own
 * interceptor and autowired services, which init looks up.
 */
public final class RouteTables {
    private RouteTables() {
    }

    public static void load() throws ReflectiveOperationException {
        LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
        LogisticsCenter.addRouteGroupDynamic("app", new ARouter$$Group$$app());
        LogisticsCenter.addRouteGroupDynamic("account", new ARouter$$Group$$account());
        LogisticsCenter.addRouteGroupDynamic("cloud", new ARouter$$Group$$cloud());
        LogisticsCenter.addRouteGroupDynamic("device", new ARouter$$Group$$device());
        LogisticsCenter.addRouteGroupDynamic("feedback", new ARouter$$Group$$feedback());
        LogisticsCenter.addRouteGroupDynamic("scan", new ARouter$$Group$$scan());
        LogisticsCenter.addRouteGroupDynamic("web", new ARouter$$Group$$web());
    }
}
