/*
 * Describes a POST that pins apps on a device. The constructor picks the CPC or plain device path
 * prefix from cpcDevice and appends deviceId, so device "d1" without CPC gives
 * /api/v1/app/pin/of/device/d1. getDebugInfo turns the same flag and appList into JSON text, and
 * if serialization throws it logs under the JsonIO tag and returns an empty string.
 */
package app.network.request

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.nullable
import app.device.model.AppPinItem
import app.network3.EndpointRequest
import app.network3.HttpMethod
import app.stacktrace.Logger2
import json.JsonHolder

/**
 * 应用固定（Pin）请求实现。
 *
 * @param deviceId 目标设备 ID
 * @param appList 要固定的应用列表
 * @param cpcDevice 是否为 CPC 设备
 */
internal class AppPinRequest(
    deviceId: String,
    private val appList: ArrayList<AppPinItem>,
    private val cpcDevice: Boolean,
) : EndpointRequest(
    path = (if (cpcDevice) CPC_PIN_PREFIX else DEVICE_PIN_PREFIX) + deviceId,
    method = HttpMethod.POST,
) {

    override fun getDebugInfo(): String? {
        return if (cpcDevice) {
            val map = mapOf("cpc_app_list" to appList)
            try {
                JsonHolder.json.encodeToString(MapSerializer(String.serializer(), ListSerializer(AppPinItem.serializer())), map)
            } catch (e: Exception) {
                Logger2.d(JSON_LOG_TAG, map::class.simpleName.orEmpty(), e)
                ""
            }
        } else {
            // Only each item's appId is kept here, whereas the CPC branch encodes every item whole
            // under cpc_app_list.
            val ids = appList.map { it.appId }
            val map = mapOf("dapp_ids" to ids)
            try {
                // The element serializer is nullable, so a null appId is written as JSON null
                // instead of failing.
                JsonHolder.json.encodeToString(MapSerializer(String.serializer(), ListSerializer(String.serializer().nullable)), map)
            } catch (e: Exception) {
                Logger2.d(JSON_LOG_TAG, map::class.simpleName.orEmpty(), e)
                ""
            }
        }
    }

    companion object {
        private const val JSON_LOG_TAG = "JsonIO"

        private const val DEVICE_PIN_PREFIX = "/api/v1/app/pin/of/device/"
        private const val CPC_PIN_PREFIX = "/api/v1/app/pin/of/cpc_device/"
    }
}
