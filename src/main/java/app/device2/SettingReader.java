/*
 * Function0 that reads a setting from the header map held by a HeartbeatConfig. It calls
 * lazyFirst.getValue() on every invoke and falls back to a fixed value when that map is null.
 */
package app.device2;

import app.context.AppContextHolder;
import app.header.HeaderMap;

import kotlin.jvm.functions.Function0;

public final class SettingReader implements Function0 {
    public final int kind;
    public final HeartbeatConfig owner;

    public SettingReader(HeartbeatConfig heartbeatConfig, int i) {
        this.kind = i;
        this.owner = heartbeatConfig;
    }

    // Kind 0 reads the "enable" flag, any other kind the "interval" (60 by default)
    @Override
    public final Object invoke() {
        boolean z;
        switch (this.kind) {
            case 0:
                // Both checks of headerMap test the same value, so a null map returns false
                // without calling getBooleanHeader.
                HeaderMap headerMap = (HeaderMap) this.owner.lazyFirst.getValue();
                if (headerMap != null) {
                    z = AppContextHolder.getBooleanHeader(headerMap, "enable");
                } else {
                    z = false;
                }
                return Boolean.valueOf(headerMap != null ? z : false);
            default:
                HeaderMap headerMap2 = (HeaderMap) this.owner.lazyFirst.getValue();
                // 60L serves twice: as the header default when the map exists, and as the result
                // when it is null. Either way the result is 60 unless the header supplies a value.
                return Long.valueOf(headerMap2 != null ? AppContextHolder.getLongHeader(headerMap2, "interval", 60L) : 60L);
        }
    }
}
