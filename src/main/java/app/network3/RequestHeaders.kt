/*
 * Builds the map of X-Param request headers, reading locale, ABI list and identifiers afresh on
 * each call. Build constants are fixed values. Device, user and attribution IDs are sent as plain
 * values, and the timestamp changes on every call.
 */
package app.network3

import app.core3.AbiInfo
import app.core3.BuildInfo
import app.account2.AccountStore
import com.appsflyer.AppsFlyerLib
import app.util2.ContextUtil
import app.util2.DeviceIdUtil

import java.util.Locale

class RequestHeaders {

    companion object {
        /**
         * Despite its name this holds the build channel; it is sent as X-Param-CHN and tested
         * below.
         */
        private val appVersion = BuildInfo.CHANNEL

        @JvmStatic
        fun buildHeaders(): Map<String, String> {
            val abi = AbiInfo.LAZY_ABI_LIST.value
            val cnt = Locale.getDefault().country
            val lang = Locale.getDefault().language

            return buildMap<String, String> {

                put("X-Param-CHN", appVersion)

                // The ABI list is sent comma-joined, e.g. two ABIs give "a,b".
                put("X-Param-OPR", abi.joinToString(","))

                put("X-Param-PKGN", BuildInfo.PACKAGE_NAME)

                put("X-Param-PLAT", 2.toString())

                put("X-Param-REL", "prod")

                put("X-Param-VC", 10100.toString())

                put("X-Param-VN", "1.1.0")

                // The third-party channel header is added only when the channel equals this exact
                // value.
                if (appVersion == "examplevendor.douyin_cpa_dev") put("X-Param-3RD-CHN", BuildInfo.ENVIRONMENT)

                put("X-Param-ABI", AbiInfo.PRIMARY_ABI)

                // Blank identifiers are sent as empty strings.
                put("X-Param-client-id", DeviceIdUtil.clientId.takeUnless { it.isBlank() } ?: "")

                put("X-Param-device-id", DeviceIdUtil.getDeviceId().takeUnless { it.isBlank() } ?: "")

                put("X-Param-user-id", AccountStore.getUserId().takeUnless { it.isBlank() } ?: "")

                // The GAID is put as returned, with no blank check.
                put("X-Param-GAID", DeviceIdUtil.getGaid())

                put("X-Param-Appsflyer-ID", AppsFlyerLib.getInstance()
                    .getAppsFlyerUID(ContextUtil.getApplication()).orEmpty())

                // Epoch milliseconds, taken anew on every call.
                put("X-Param-TS", System.currentTimeMillis().toString())

                put("X-Param-CNT", cnt)

                // With language en and country US this yields en-US; an empty country gives "en-".
                put("X-Param-LANG", lang + "-" + cnt)
            }
        }
    }

}
