package app.jsbridge

import app.network3.RequestHeaders
import app.util2.DeviceIdUtil

/**
 * The request headers a bridge page asks for (getHeaderParams): the same common X-Param headers
 * the app's API calls send.
 */
class HeaderParams {
    /** The headers are complete once this device has its id. */
    fun isComplete(): Boolean = DeviceIdUtil.getDeviceId().isNotBlank()

    /**
     * The headers as a map; with [withAuth] the signed-in user's "Authorization: Bearer <token>"
     * is added as the API client sends it (nothing while signed out).
     */
    fun getHeader(withAuth: Boolean): Map<String, String> {
        val headers = RequestHeaders.buildHeaders()
        val token = app.account2.AccountStore.accountMmkv.getText("key_token", null)
        if (!withAuth || token.isNullOrEmpty()) return headers
        return headers + ("Authorization" to "Bearer $token")
    }
}
