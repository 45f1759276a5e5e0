/*
 * One request class serves many endpoints. An integer variant selects the path and HTTP method
 * through pathOf and methodOf, and the same variant then decides whether the single value string
 * goes into headers, into JSON text from getDebugInfo, or nowhere. The public (value, variant)
 * constructor resolves path and method from those tables. The (deviceId, alias) constructor
 * instead fixes a PUT to /api/v1/device/{deviceId} with the alias variant. Variants not matched in
 * getHeaders or getDebugInfo defer to EndpointRequest.
 */
package app.network.request

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.nullable
import app.network3.EndpointRequest
import app.network3.HttpMethod
import app.stacktrace.Logger2
import json.JsonHolder
import org.json.JSONObject

/**
 * 通用多变体 API 请求实现。
 *
 * 通过 [variant] 分发不同接口路径，并按变体生成请求参数与请求体。
 *
 * 支持的变体：
 * - VARIANT_DEVICE_ALIAS: 修改设备别名
 * - VARIANT_FORCE_UPDATE: 按商店渠道查询强制更新
 * - VARIANT_POPUPS_INFO: 弹窗信息
 * - VARIANT_UPLOAD_LOG: 通知设备上传日志
 * - VARIANT_DELETE_ACCOUNT: 凭邮箱验证码注销账号
 * - VARIANT_SEND_EMAIL_CODE: 发送注销账号用的邮箱验证码
 * - VARIANT_GOOGLE_LOGIN: Google 登录
 * - VARIANT_QRCODE_SCAN: 二维码已扫描
 * - VARIANT_MAP_ADD_BY_CODE / MAP_DELETE / MAP_REC_LIST / MAP_LIST / MAP_SHARE / MAP_SHARE_INFO: 键映射系列
 * - VARIANT_INVITE_SCORE_REPORT: 邀请积分事件上报
 */
class VariantApiRequest private constructor(
    path: String,
    method: HttpMethod,
    private val variant: Int,
    private val value: String?,
) : EndpointRequest(path, method) {

    /**
     * Unknown variant numbers fall through both tables to the force-update path with GET, the same
     * as VARIANT_FORCE_UPDATE.
     */
    constructor(value: String?, variant: Int) : this(pathOf(variant), methodOf(variant), variant, value)

    /**
     * A call such as VariantApiRequest("d1", "Den") resolves here, giving path /api/v1/device/d1
     * with the alias held as value.
     */
    constructor(deviceId: String, alias: String) : this(
        "/api/v1/device/$deviceId",
        HttpMethod.PUT,
        VARIANT_DEVICE_ALIAS,
        alias,
    )

    override fun getHeaders(): Map<String, Any?>? = when (variant) {
        VARIANT_FORCE_UPDATE -> {
            // The channel header is sent only for a non-empty value other than nochannel. For
            // null, empty or nochannel, null is returned rather than the superclass's headers.
            if (value != NO_CHANNEL && !value.isNullOrEmpty()) {
                mapOf(HEADER_STORE_CHANNEL to value)
            } else {
                null
            }
        }
        // A null value yields null headers instead of the superclass's.
        VARIANT_POPUPS_INFO -> value?.let { mapOf(HEADER_SOURCE_VERSION to it) }
        // The verification type is fixed to email, and value supplies the code header.
        VARIANT_DELETE_ACCOUNT -> mapOf(
            HEADER_VERIFY_TYPE to VERIFY_TYPE_EMAIL,
            HEADER_VERIFY_CODE to value,
        )
        VARIANT_MAP_DELETE -> mapOf(HEADER_KEYMAP_ID to value)
        // A null value gives an empty map here, not null, so the recommend and list variants still
        // replace the superclass's headers.
        VARIANT_MAP_REC_LIST -> buildMap {
            if (value != null) {
                put(HEADER_FOCUSED_WIN, value)
            }
        }
        VARIANT_MAP_LIST -> buildMap {
            if (value != null) {
                put(HEADER_FOCUSED_WIN, value)
            }
        }
        else -> super.getHeaders()
    }

    /**
     * Each branch writes value under a fixed key; for example, alias "Den" becomes
     * {"alias":"Den"}. org.json's put removes a key when given null, so a null value gives {} in
     * the JSONObject branches.
     */
    override fun getDebugInfo(): String? = when (variant) {
        VARIANT_DEVICE_ALIAS -> JSONObject().apply {
            put(BODY_KEY_ALIAS, value)
        }.toString()
        // Unlike the other body variants, a null value yields null here.
        VARIANT_UPLOAD_LOG -> value?.let {
            JSONObject().apply {
                put(BODY_KEY_COLLECT_ID, it)
            }.toString()
        }
        VARIANT_SEND_EMAIL_CODE -> JSONObject().apply {
            put(BODY_KEY_ADDRESS, value)
            // The code type is always account_deletion, whatever address is given.
            put(BODY_KEY_TYPE, ACCOUNT_DELETION)
        }.toString()
        VARIANT_GOOGLE_LOGIN -> JSONObject().apply {
            put(BODY_KEY_ID_TOKEN, value)
        }.toString()
        VARIANT_QRCODE_SCAN -> JSONObject().apply {
            put(BODY_KEY_QRCODE_JUMP_URL, value)
        }.toString()
        // These four go through encodeMap with kotlinx.serialization, where a null value is kept
        // as JSON null, for example {"id":null}, unlike the org.json branches above.
        VARIANT_MAP_ADD_BY_CODE -> encodeMap(BODY_KEY_SHARE_STRING, value)
        VARIANT_MAP_SHARE -> encodeMap(BODY_KEY_ID, value)
        VARIANT_MAP_SHARE_INFO -> encodeMap(BODY_KEY_SHARE_STRING, value)
        VARIANT_INVITE_SCORE_REPORT -> encodeMap(BODY_KEY_SCORE_TYPE, value)
        else -> super.getDebugInfo()
    }

    /** 序列化单键映射，失败时记录日志并返回空串。 */
    private fun encodeMap(key: String, mapValue: String?): String {
        // Encoding exceptions are logged under JsonIO with the map's class name and turned into an
        // empty string instead of being rethrown.
        val map = mapOf(key to mapValue)
        return try {
            JsonHolder.json.encodeToString(MapSerializer(String.serializer(), String.serializer().nullable), map)
        } catch (e: Exception) {
            Logger2.d(JSON_LOG_TAG, map::class.simpleName.orEmpty(), e)
            ""
        }
    }

    companion object {
        private const val VARIANT_DEVICE_ALIAS = 0
        private const val VARIANT_FORCE_UPDATE = 1
        private const val VARIANT_POPUPS_INFO = 2
        private const val VARIANT_UPLOAD_LOG = 3
        private const val VARIANT_DELETE_ACCOUNT = 4
        private const val VARIANT_SEND_EMAIL_CODE = 5
        private const val VARIANT_GOOGLE_LOGIN = 6
        private const val VARIANT_QRCODE_SCAN = 7
        private const val VARIANT_MAP_ADD_BY_CODE = 8
        private const val VARIANT_MAP_DELETE = 9
        private const val VARIANT_MAP_REC_LIST = 10
        private const val VARIANT_MAP_LIST = 11
        private const val VARIANT_MAP_SHARE = 12
        private const val VARIANT_MAP_SHARE_INFO = 13
        private const val VARIANT_INVITE_SCORE_REPORT = 14

        private const val JSON_LOG_TAG = "JsonIO"

        /**
         * Compared as a whole string in getHeaders to suppress the store channel header.
         */
        private const val NO_CHANNEL = "nochannel"

        private const val HEADER_STORE_CHANNEL = "store_channel"
        private const val HEADER_SOURCE_VERSION = "source_version"
        private const val HEADER_VERIFY_TYPE = "verify_code_type"
        private const val HEADER_VERIFY_CODE = "code"
        private const val HEADER_KEYMAP_ID = "id"
        private const val HEADER_FOCUSED_WIN = "focused_win_info"

        private const val VERIFY_TYPE_EMAIL = "email"
        private const val ACCOUNT_DELETION = "account_deletion"

        private const val BODY_KEY_ALIAS = "alias"
        private const val BODY_KEY_ADDRESS = "address"
        private const val BODY_KEY_COLLECT_ID = "collect_id"
        private const val BODY_KEY_TYPE = "type"
        private const val BODY_KEY_ID_TOKEN = "id_token"
        private const val BODY_KEY_QRCODE_JUMP_URL = "qrcode_jump_url"
        private const val BODY_KEY_SHARE_STRING = "share_string"
        private const val BODY_KEY_ID = "id"
        private const val BODY_KEY_SCORE_TYPE = "score_type"

        /**
         * VARIANT_FORCE_UPDATE has no entry and takes the else path; the alias constructor
         * supplies its own path without using this table.
         */
        private fun pathOf(variant: Int): String = when (variant) {
            VARIANT_POPUPS_INFO -> "/api/v1/release/fetch/popups/info"
            VARIANT_UPLOAD_LOG -> "/api/v1/room/notify/user_device/upload_log"
            VARIANT_DELETE_ACCOUNT -> "/api/v1/user/"
            VARIANT_SEND_EMAIL_CODE -> "/api/v1/security/email/verification/code"
            VARIANT_GOOGLE_LOGIN -> "/api/v1/login/by_google_auth"
            VARIANT_QRCODE_SCAN -> "/api/v1/qrcode/scanned"
            VARIANT_MAP_ADD_BY_CODE -> "/api/v1/keymapping/add/by/shared"
            VARIANT_MAP_DELETE -> "/api/v1/keymapping/delete"
            VARIANT_MAP_REC_LIST -> "/api/v1/keymapping/recommend"
            VARIANT_MAP_LIST -> "/api/v1/keymapping/list"
            VARIANT_MAP_SHARE -> "/api/v1/keymapping/share"
            VARIANT_MAP_SHARE_INFO -> "/api/v1/keymapping/shared/info"
            VARIANT_INVITE_SCORE_REPORT -> "/api/v1/event/invite_score/report"
            else -> "/api/v1/release/fetch/update/force"
        }

        /**
         * The GET default matches pathOf's default, so force update and any unlisted number both
         * use GET.
         */
        private fun methodOf(variant: Int): HttpMethod = when (variant) {
            VARIANT_POPUPS_INFO -> HttpMethod.GET
            VARIANT_UPLOAD_LOG -> HttpMethod.POST
            VARIANT_DELETE_ACCOUNT -> HttpMethod.DELETE
            VARIANT_SEND_EMAIL_CODE -> HttpMethod.POST
            VARIANT_GOOGLE_LOGIN -> HttpMethod.POST
            VARIANT_QRCODE_SCAN -> HttpMethod.POST
            VARIANT_MAP_ADD_BY_CODE -> HttpMethod.POST
            VARIANT_MAP_DELETE -> HttpMethod.DELETE
            VARIANT_MAP_REC_LIST -> HttpMethod.GET
            VARIANT_MAP_LIST -> HttpMethod.GET
            VARIANT_MAP_SHARE -> HttpMethod.POST
            VARIANT_MAP_SHARE_INFO -> HttpMethod.POST
            VARIANT_INVITE_SCORE_REPORT -> HttpMethod.POST
            else -> HttpMethod.GET
        }
    }
}
