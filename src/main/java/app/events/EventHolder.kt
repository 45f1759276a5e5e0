/*
 * Reports one analytics event in the background. launchEvent starts a GlobalScope coroutine that
 * takes the name from payload, builds the common parameters, merges config on top, and passes the
 * map to the tracker held by EventTracker.eventLogger. Both payload and config are read only when
 * the coroutine runs.
 */
package app.events

import android.net.ConnectivityManager
import app.analytics2.AnalyticsTracker
import app.analytics2.Extras
import app.keepalive.NetworkHelper
import app.context.ContextHelper
import app.util2.DeviceIdUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 事件发送管理器
 */
abstract class EventHolder {
    var payload: Any? = null
    var config: Extras = Extras()

    constructor(event: AnalyticsEvent) {
        payload = event
        config = Extras()
    }

    /**
     * 启动事件（异步执行）
     */
    fun launchEvent() {
        GlobalScope.launch {
            val name = (payload as AnalyticsEvent).name
            var extras: Extras? = config as Extras

            // 附加参数为空时不合并
            if (config.delegate.isEmpty()) {
                // An empty config is dropped, so only the common parameters are sent.
                extras = null
            }

            val tracker = EventTracker.eventLogger.value as AnalyticsTracker

            val builder = buildMap<String, Any?> {
                // 公共参数
                val commonExtras = buildMap<String, Any?> {
                    putAll(EventTracker.deviceInfo.value as Map<String, Any?>)
                    put("stardesk_device_id", ContextHelper.currentDeviceId().takeIf { it.isNotBlank() } ?: "")
                    // The checks run in order: a disconnected state wins, a connected mobile
                    // network reports cellular before Wi-Fi is tested, and a connected network
                    // matching no case gives unknown.
                    put("network_type", when {
                        !NetworkHelper.isConnected() -> "unavailable"
                        NetworkHelper.getNetworkInfo().let {
                            it != null && it.isConnected && it.type == ConnectivityManager.TYPE_MOBILE
                        } -> "cellular"
                        NetworkHelper.isWifi -> "wifi"
                        NetworkHelper.getNetworkInfo().let {
                            it != null && it.isConnected && it.type == ConnectivityManager.TYPE_ETHERNET
                        } -> "ethernet"
                        else -> "unknown"
                    })
                    put("GAID", DeviceIdUtil.getGaid())
                    // The later putAll wins on a shared key, so the event's extras override
                    // extraInfo, which overrides the fixed keys above.
                    putAll(EventTracker.extraInfo)  // 动态公共参数
                }

                // 合并公共参数
                putAll(commonExtras)

                // 合并事件参数
                extras?.let { putAll(it) }
            }

            // 上报事件
            tracker.track(name, builder)
        }
    }
}
