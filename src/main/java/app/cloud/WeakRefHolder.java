/*
 * Pairs a weak reference to a price-info flow with a last-access time, which stays 0 until set;
 * the reference yields null once the flow is collected.
 */
package app.cloud;

import java.lang.ref.WeakReference;

import cloud.welrolor.ObnoDexPriceInfo;
import kotlinx.coroutines.flow.MutableStateFlow;

/***
 * 弱引用及时间戳持有者
 */

public final class WeakRefHolder {

    // 弱引用
    public WeakReference<MutableStateFlow<ObnoDexPriceInfo>> referent;

    // 时间戳
    public long lastAccessMillis;

    public WeakRefHolder(WeakReference<MutableStateFlow<ObnoDexPriceInfo>> referent) {
        this.referent = referent;
    }

}
