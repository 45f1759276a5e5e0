/*
 * A POST request to the QR-code login action endpoint. Its debug body carries the scanned jump URL
 * and the token, plus confirm_login or cancel_login depending on confirm.
 */
package app.request

import app.network3.EndpointRequest
import app.network3.HttpMethod
import org.json.JSONObject

/**
 * 扫码登录请求
 * POST /api/v1/qrcode/login/action
 */
class QrLoginRequest(
    val qrcodeUrl: String,
    val token: String,
    val confirm: Boolean
) : EndpointRequest(PATH, HttpMethod.POST) {

    override fun getDebugInfo(): String {
        val body = JSONObject()
        body.put("qrcode_jump_url", qrcodeUrl)
        body.put("token", token)
        body.put("action_type", if (confirm) "confirm_login" else "cancel_login")
        return body.toString()
    }

    companion object {
        private const val PATH = "/api/v1/qrcode/login/action"
    }
}
