/*
 * Prepares a WebView for a feedback session. On the IO dispatcher it fetches a token and writes
 * it, with device and app details, as cookies on the web domain. It then starts a separate
 * background fetch of the file-picker configuration and loads the domain plus the session's url
 * suffix on the caller's context. If the domain or token comes back blank, it clears the stored
 * token and closes the page instead.
 */
package feedback

import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebView
import app.core2.DispatchAdapter
import hybrid.HybridConfig as FeedbackSession
import app.media.fetch.FeedbackUploader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.bindWebView(
    binding: FeedbackSession,
    config: DispatchAdapter,
    webView: WebView,
) {

    val activityHolder = binding.activityHolder

    // The token is returned out of the IO block, so the check below runs only after the cookies
    // are written.
    val token = withContext(Dispatchers.IO) {
        val clientConfig = config.target as FeedbackClientConfig
        val token = clientConfig.fetchToken()
        // Trailing slashes are stripped, and if nothing remains the trimmed fallback domain is
        // used; a domain of only slashes therefore falls back.
        val webDomain = clientConfig.webDomain.trimEnd('/').ifBlank { null }
            ?: clientConfig.trimmedFbDomain
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            setCookie(webDomain, "FB-Authorization=$token")
            setCookie(webDomain, "FB-ClientPreferLang=null")
            setCookie(webDomain, "Product=${Build.PRODUCT}")
            setCookie(webDomain, "System-Type=${clientConfig.platform}")
            setCookie(webDomain, "System-Version=${Build.VERSION.SDK_INT}")
            setCookie(webDomain, "App-Version-Code=${clientConfig.appVersion}")
            setCookie(webDomain, "Screen-Size=${clientConfig.screenSize}")
            setCookie(webDomain, "Fb-Extra-Info-SDK-Version=2.10.9")
            // flush writes the cookies out before the page is loaded.
            flush()
            FBDebugUtils.debugPrint("Init cookie")
        }
        token
    }

    // This launch is not awaited, so the page may load before the picker config is saved; a null
    // response saves nothing.
    launch(Dispatchers.IO) {
        val clientConfig = config.target as FeedbackClientConfig
        val configResponse =
            FeedbackUploader.fetchFpToken(clientConfig, "/v1/filepicker/token/", "user_log")
        configResponse?.let {
            FBDebugUtils.debugPrint("Pre-load FPConfig: $it")
            clientConfig.saveFpConfig(it)
        }
    }

    val clientConfig = config.target as FeedbackClientConfig
    // This uses the same rule as inside the IO block, so the loaded url matches the cookie domain.
    val webDomain = clientConfig.webDomain.trimEnd('/').ifBlank { null }
        ?: clientConfig.trimmedFbDomain
    if (!webDomain.isNullOrBlank() && !token.isNullOrBlank()) {
        val realUrl = StringBuilder().apply {
            append(webDomain)
            // Because trailing slashes were trimmed, any separator between the domain and the path
            // must come from the suffix.
            append(binding.urlSuffix)
        }.toString()
        webView.loadUrl(realUrl)
        FBDebugUtils.debugPrint("Binding to WebView, load url: $realUrl, Custom extra info: ${binding.extraInfo}")
    } else {
        FBDebugUtils.debugPrint("Token is invalid, please check the network status and re-call 'binding' function")
        with(clientConfig) {
            // Zeroing the timestamp and blanking the token drop the stored token before the page
            // is closed.
            tokenTimestamp = 0
            this.token = ""
        }
        activityHolder.closePage()
    }

}
