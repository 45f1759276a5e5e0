/*
 * Reads the platform, app version and screen size once, when the object is built from the feedback
 * activity. getToken resolves a token through the adapter's delegate, decodes its last
 * colon-separated part to fill productTag, the fb domain and webDomain, and reuses the cached
 * token until five minutes before its timestamp. FPConfig entries are kept one per tokenType and
 * are dropped on lookup once they are within five minutes of their own timestamp. Callers must get
 * a token before reading productTag or the trimmed fb domain, because both stay empty until a
 * token has been parsed.
 */
package feedback

import android.content.pm.PackageManager
import android.util.Base64
import android.util.Log
import app.core2.ScreenBridge
import app.feedback.TokenProviderAdapter
import app.media.fetch.FPConfig
import com.ixsavo.feedback.ui.activity.FeedbackActivity
import java.util.LinkedList
import org.json.JSONException
import org.json.JSONObject

class FeedbackClientConfig(
    val context: FeedbackActivity,
    val sdkConfig: ScreenBridge?,
    val tokenGenerator: TokenProviderAdapter
) {
    var token: String = ""
    /**
     * Expiry in milliseconds; it starts at 0, so the first getToken call always resolves a fresh
     * token.
     */
    var tokenTimestamp: Long = 0
    var productTag: String = ""
        private set
    private var fbDomain: String = ""
    var webDomain: String = ""
        private set

    /** 平台信息 */
    val platform: String

    /** 应用版本号 */
    val appVersion: String

    /** 屏幕尺寸 */
    val screenSize: String

    /** The feedback activity, which the uploads read picked files through. */
    val activity: FeedbackActivity
        get() = context

    /** FingerPrint配置信息 列表 */
    private val fpConfigs = LinkedList<FPConfig>()

    /** 当前使用的FingerPrint配置 */
    var currentFpConfig: FPConfig? = null

    init {
        val packageManager = context.packageManager

        val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
        val displayMetrics = context.resources.displayMetrics

        // 是否在tv上运行
        val isTv = run {
            val applicationInfo = packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val metaData = applicationInfo.metaData
            // A missing meta-data bundle or a missing flag both count as not TV.
            metaData != null && metaData.getBoolean("feedback_system_type_is_tv", false)
        }

        this.platform = if (isTv) "androidTV" else "Android"
        this.appVersion = packageInfo.versionName
        this.screenSize = "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}"
    }

    /**
     * 通过api取到的token，是形如 id:message 的字符串
     * 取冒号分割后的最后一段，经过base64解码后是一个json字符串，
     * 从中读取 product_tag、fb_domain、web_domain、timestamp 字段
     */
    suspend fun getToken(): String {
        val currentTime = System.currentTimeMillis()
        // The cache is served only up to five minutes before expiry. For example, timestamp 1000 s
        // gives tokenTimestamp 1,000,000 ms, so the cached token is reused while now ≤ 700,000 ms.
        if (currentTime <= tokenTimestamp - 5 * 60 * 1000) {
            Log.d(
                "Feedback-ClientConfig",
                "Get token with cache, " + "expire in=" + tokenTimestamp
            )
            return token
        }

        // 取tokenSrc
        val tokenSrc = tokenGenerator.delegate.resolve()

        // 解析tokenSrc
        try {
            val tsSplit = tokenSrc.split(":")
            // Only the part after the last colon is decoded; a token with no colon is decoded
            // whole.
            val tokenBase64 = tsSplit[tsSplit.size - 1]
            val tokenStr = String(Base64.decode(tokenBase64, 0))
            val tokenInfo = JSONObject(tokenStr)
            productTag = tokenInfo.getString("product_tag")
            fbDomain = tokenInfo.getString("fb_domain")
            webDomain = tokenInfo.optString("web_domain", "")
            // The server timestamp is in seconds and is scaled to milliseconds to match
            // currentTimeMillis.
            tokenTimestamp = tokenInfo.getLong("timestamp") * 1000
        } catch (e: IllegalArgumentException) {
            Log.e(
                "Feedback-ClientConfig",
                "Decode token was failure"
            )
        } catch (e: JSONException) {
            Log.e(
                "Feedback-ClientConfig",
                "Parse client config info was failure, error=${e.message}"
            )
        }

        // The raw token is stored even when decoding or parsing failed. In that case
        // tokenTimestamp keeps its old value, so a failure on the first call (timestamp 0) makes
        // the next call resolve again.
        token = tokenSrc

        Log.d(
            "Feedback-ClientConfig",
            "Get token"
        )

        return tokenSrc
    }

    fun findFpConfig(fpTokenType: String): FPConfig? {
        var fpConfig = fpConfigs.find { it -> it.tokenType == fpTokenType }
        if (fpConfig != null) {
            // 判断是否过期
            if (System.currentTimeMillis() >= fpConfig.timestamp - 5 * 60 * 1000) {
                fpConfigs.remove(fpConfig)
                fpConfig = null
            }
        }
        return fpConfig
    }

    fun saveFpConfig(newFPConfig: FPConfig) {
        // 删除相同的TokenType
        val result = fpConfigs.find { it -> it.tokenType == newFPConfig.tokenType }
        if (result != null) {
            fpConfigs.remove(result)
        }
        fpConfigs.add(newFPConfig)
    }

    /**
     * 返回去除首尾"/"的fbDomain
     */
    fun getTrimmedFbDomain(): String {
        return fbDomain.trim('/')
    }

    /** [getTrimmedFbDomain] as a property, as the binding code reads it. */
    val trimmedFbDomain: String
        @JvmName("trimmedFbDomain") get() = getTrimmedFbDomain()

    /** The page token, from the cache while it is fresh (see [getToken]). */
    suspend fun fetchToken(): String = getToken()
}
