package app.router;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

/**
 * ARouter finds the route tables of each module by class name, scanning the app's dex files (or
 * through the arouter-auto-register build plugin). A JVM host has no dex files, so the tables are
 * found by their names here and handed to ARouter's LogisticsCenter, before ARouter.init: the
 * "arouter" group holds ARouter's own interceptor and autowired services, which init looks up.
 */
public final class RouteTables {
    private static final String PACKAGE = "com.alibaba.android.arouter.routes.ARouter$$Group$$";
    private static final String[] GROUPS = {
        "arouter", "app", "account", "cloud", "debug", "device", "feedback", "scan", "web"
    };

    private RouteTables() {
    }

    public static void load() throws ReflectiveOperationException {
        for (String group : GROUPS) {
            Class<?> table;
            try {
                table = Class.forName(PACKAGE + group);
            } catch (ClassNotFoundException e) {
                continue; // like ARouter's own scan: a module that isn't in the app has no table
            }
            LogisticsCenter.addRouteGroupDynamic(group, (IRouteGroup) table.getDeclaredConstructor().newInstance());
        }
    }
}
