package app.cloud;

import java.lang.ref.WeakReference;

/***
 * 弱引用及时间戳持有者
 */

public final class WeakRefHolder {

    // 弱引用
    public WeakReference contextRef;

    // 时间戳
    public long lastAccessMillis;

}
