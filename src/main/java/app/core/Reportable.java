/*
 * Contract for analytics events: implementers supply a name and parameters, and report sends them
 * to the Analytics client from ClientHolder with code 0 and message "ok".
 */
package app.core;

import app.analytics3.Analytics;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

// 可上报事件接口
public interface Reportable {
    String getName();

    Map getParams();

    default void report() {
        String msg = "ok";
        String checked;
        // The literal is never blank, so message always ends up as "ok".
        if(!StringsKt.isBlank("ok")) {
            checked = "ok";
        } else {
            checked = null;
        }
        String message = checked != null ? checked : msg;
        Analytics analytics = (Analytics) ClientHolder.client.getValue();
        Integer code = 0;
        String name = getName();
        Map params = getParams();
        String str = "code";
        analytics.trackEvent(name, params, MapsKt.mapOf(new Pair[]{new Pair(str, code), new Pair("msg", message)}));
    }
}
