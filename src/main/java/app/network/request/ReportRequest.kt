/*
 * Holds one of two report kinds, picked by which constructor runs: a Wake-on-LAN info report or a
 * batch of event records. Each constructor fixes variant, payload and a full URL. Every override
 * then switches on variant to build the JSON text and choose the client wrapper, or simply returns
 * the stored method and URL.
 */
package app.network.request

import app.core.ServerConfig
import app.device.model2.WakeOnLanReportData
import app.network3.DataProvider
import app.network3.HttpMethod
import app.stacktrace.Logger2
import app.eventmodel.EventRecord
import api.ApiClient as HttpClientWrapper
import json.JsonHolder
import org.json.JSONArray
import org.json.JSONObject

/**
 * 上报请求实现。
 *
 * 支持 Wake-on-LAN 信息上报和事件埋点批量上报两种变体。
 * Wake-on-LAN 使用 [HttpClientHolder] 的专用客户端，事件上报使用默认客户端。
 */
internal class ReportRequest : DataProvider {

    private val variant: Int
    private val payload: Any
    private val url: String
    private val method: HttpMethod

    constructor(data: WakeOnLanReportData) : super() {
        variant = VARIANT_WAKE_ON_LAN
        payload = data
        val server = ServerConfig.currentServer()
        val scheme = server.schemeName
        val host = server.hostName
        // 主 API 域名改用仅 IPv4 的域名
        val hostStr = if (host == API_HOST) {
            API_HOST_IPV4
        } else {
            host
        }
        url = scheme + "://" + hostStr + WOL_REPORT_PATH
        method = HttpMethod.POST
    }

    constructor(api: String, events: List<EventRecord>) : super() {
        variant = VARIANT_EVENT_BATCH
        payload = events
        // api is the server base url (scheme://host) the analytics client is built with.
        url = api + BATCH_REPORT_PATH
        method = HttpMethod.POST
    }

    override fun getDebugInfo(): String? = when (variant) {
        VARIANT_WAKE_ON_LAN -> {
            try {
                // The cast holds because only the Wake-on-LAN constructor sets this variant.
                JsonHolder.json.encodeToString(WakeOnLanReportData.serializer(), payload as WakeOnLanReportData)
            } catch (e: Exception) {
                Logger2.d(JSON_LOG_TAG, WakeOnLanReportData::class.simpleName.orEmpty(), e)
                ""
            }
        }
        else -> {
            // Built by hand with org.json. Each record becomes an object with event, extra and
            // error keys, with extra and error each wrapped in a new JSONObject, and the objects
            // keep the list's order in the array.
            val arr = JSONArray()
            @Suppress("UNCHECKED_CAST")
            (payload as List<EventRecord>).forEach { rec ->
                arr.put(
                    JSONObject().apply {
                        put("event", rec.event)
                        put("extra", JSONObject(rec.extra))
                        put("error", JSONObject(rec.error))
                    },
                )
            }
            arr.toString()
        }
    }

    override fun getRetryPolicy(): HttpClientWrapper? = when (variant) {
        // Wake-on-LAN reports use the dedicated client from HttpClientHolder; event batches fall
        // back to the superclass's choice.
        VARIANT_WAKE_ON_LAN -> HttpClientHolder.client
        else -> super.getRetryPolicy()
    }

    override fun getStatus(): HttpMethod = method

    override fun getTag(): String = url

    companion object {
        private const val VARIANT_WAKE_ON_LAN = 0
        private const val VARIANT_EVENT_BATCH = 1

        private const val JSON_LOG_TAG = "JsonIO"

        private const val BATCH_REPORT_PATH = "/api/v1/event/report/batch"
        private const val WOL_REPORT_PATH = "/api/v1/device/wake_on_lan/info"
        private const val API_HOST = "api.service.example"
        private const val API_HOST_IPV4 = "api-ipv4.service.example"
    }
}
