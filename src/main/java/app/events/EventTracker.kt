package app.events

import com.appsflyer.AppsFlyerLib
import app.analytics2.AnalyticsTracker
import app.perf.ComponentFactory
import app.util2.DeviceIdUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * 事件追踪器
 * 
 * 负责追踪和上报各类事件
 */
object EventTracker {
    val eventLogger: Lazy<Any?> = lazy(ComponentFactory(11))
    val deviceInfo: Lazy<Any?> = lazy(ComponentFactory(12))

    /** The analytics tracker built by [eventLogger]; it carries the user id and channel of each event. */
    val tracker: AnalyticsTracker
        get() = eventLogger.value as AnalyticsTracker

    // 动态公共参数
    val extraInfo: ConcurrentHashMap<String, String> =
        ConcurrentHashMap<String, String>().apply {
            // These defaults keep the keys in every event's common parameters, with status guest
            // until it is updated.
            put("stardesk_user_id", "")  // 用户ID
            put("user_mail", "")  // 用户邮箱
            put("user_status", "guest")  // 用户状态
        }

    /**
     * 上报用户 ID
     *
     * 向 AppsFlyer 设置附加数据：
     *   - fcount_uid: uid（传 null 则不写入）
     *   - fcount_device_id: 设备 ID
     */
    fun reportUserId(uid: String?) {
        val appsflyer = AppsFlyerLib.getInstance()
        appsflyer.setAdditionalData(
            buildMap<String, Any?> {
                // A null uid leaves the key out rather than writing null.
                uid?.let { put("fcount_uid", it) }
                put("fcount_device_id", DeviceIdUtil.getDeviceId())
            }
        )
    }
}
