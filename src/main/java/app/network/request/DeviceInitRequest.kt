package app.network.request

import app.device.model2.DeviceInitData
import app.network3.EndpointRequest
import app.network3.HttpMethod
import app.stacktrace.Logger2
import json.JsonHolder
import kotlinx.serialization.json.Json

/**
 * 设备初始化请求实现。
 *
 * 以 JSON 形式提交 [DeviceInitData]。
 *
 * 支持的变体：
 * - CONNECT = 0: 标准 Android 设备初始化（/android/init）
 * - ANDROID_TV = 1: Android TV 设备初始化（/android_tv/init）
 */
internal class DeviceInitRequest(private val variant: Int) : EndpointRequest(initPath(variant), HttpMethod.POST) {

    /**
     * Built once when the request is created, so every send of this instance carries the same
     * snapshot.
     */
    private val data: DeviceInitData = DeviceInitData()

    /** Every field is sent, though each one is this device's default (the server needs client_id and the rest). */
    override fun getDebugInfo(): String? {
        return try {
            Json(JsonHolder.json) { encodeDefaults = true }.encodeToString(DeviceInitData.serializer(), data)
        } catch (e: Exception) {
            // On failure the error is logged and "" is returned instead of throwing.
            Logger2.d(JSON_LOG_TAG, data::class.simpleName.orEmpty(), e)
            ""
        }
    }

    companion object {
        const val CONNECT = 0
        const val ANDROID_TV = 1

        private const val JSON_LOG_TAG = "JsonIO"

        private const val PATH_CONNECT = "/api/v1/device/android/init"
        private const val PATH_ANDROID_TV = "/api/v1/device/android_tv/init"

        /**
         * Any number other than ANDROID_TV, including unknown ones, uses the standard Android
         * path.
         */
        private fun initPath(variant: Int): String = when (variant) {
            ANDROID_TV -> PATH_ANDROID_TV
            else -> PATH_CONNECT
        }
    }
}
