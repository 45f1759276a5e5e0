/*
 * Checks that a WebView provider package exists, applies a fixed WebView setup, and routes to web
 * screens through the Router. Both open methods run the availability check first; it toasts and
 * blocks navigation when no package is found, and otherwise state is prefetched for the URL before
 * navigating. openPayPage picks its URL from a JSON config entry or ApiUrls.rechargeUrl, adds
 * refer_source and opens it through openBridgeWeb.
 */
package web

import analytics.Analytics
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import app.core.ApiUrls
import bridge.BridgeParams
import bridge.LoadingStyle
import app.dispatch2.TaggedHolder as ConfigStore
import json.JsonHolder
import jsonutil.string
import app.stacktrace.Logger2
import app.ui4.Bridge as BridgeStateParams
import app.ui4.Normal as NormalParams
import app.ui4.WebViewStateCache
import com.alibaba.android.arouter.launcher.ARouter as Router
import kotlinx.serialization.json.JsonObject as HeaderMap
import kotlinx.serialization.builtins.nullable
import app.toast.showAppToast
import app.util2.ContextUtil
import worker.AnalyticsKey
import java.lang.reflect.InvocationTargetException
import app.util2.resString

object WebNavigator {

    /* ---------------- WebView 可用性检测 ---------------- */

    fun isWebViewAvailable(): Boolean {
        val app = ContextUtil.getApplication()
        // A null package info here sends the lookup to the reflective fallback.
        var pkg = WebView.getCurrentWebViewPackage()
        if (pkg == null) {
            // Any of the five caught failures, from a missing class to an uninstalled package,
            // leaves pkg null, which counts as no WebView.
            pkg = try {
                val serviceClass =
                    Class.forName("android.webkit.WebViewUpdateService")
                val name =
                    serviceClass.getMethod("getCurrentWebViewPackageName").invoke(null) as String?
                name?.let { app.packageManager.getPackageInfo(it, 0) }
            } catch (e: ClassNotFoundException) {
                null
            } catch (e: IllegalAccessException) {
                null
            } catch (e: InvocationTargetException) {
                null
            } catch (e: NoSuchMethodException) {
                null
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }
        val available = pkg != null
        if (!available) {
            // The toast appears on every failed check, so each blocked open call shows it again.
            showAppToast(resString(2131952357))
        }
        return available
    }

    /* ---------------- WebView 设置 ---------------- */

    @JvmStatic
    fun configureWebView(webView: WebView) {
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        val settings: WebSettings = webView.settings
        settings.defaultTextEncodingName = "UTF-8"
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.setSupportZoom(true)
        // This call is static and applies to every WebView in the process, not just the one passed
        // in.
        WebView.setWebContentsDebuggingEnabled(false)
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.allowFileAccess = true
        settings.cacheMode = -1
        settings.mixedContentMode = 1
        // Appends to the current agent string, so configuring the same WebView twice appends the
        // suffix twice.
        settings.userAgentString = settings.userAgentString + " remote-Android/1.1.0"
    }

    /* ---------------- 桥接 WebView ---------------- */

    fun openBridgeWeb(context: Context, params: BridgeParams) {
        if (isWebViewAvailable()) {
            // Prefetch runs before the route is built, and only when a WebView exists.
            WebViewStateCache.prefetch(BridgeStateParams(params.url))
            Router.getInstance()
                .build("/web/BridgeWebActivity")
                .withParcelable("params", params)
                .withTransition(params.transitionEnterAnim, params.transitionExitAnim)
                .navigation(context)
        }
    }

    /* ---------------- 普通 WebView ---------------- */

    fun openWebView(
        context: Context,
        url: String,
    ) {
        // A default BridgeParams built from the URL alone supplies the title, animation and
        // transition values for the plain WebView route.
        val params = BridgeParams(url = url)
        if (isWebViewAvailable()) {
            WebViewStateCache.prefetch(NormalParams(initUrl = url))
            Router.getInstance()
                .build("/web/WebViewActivity")
                .withString("url", url)
                .withString("title", params.title)
                .withInt("enter_anim_res", params.enterAnimRes)
                .withInt("exit_anim_res", params.exitAnimRes)
                .withTransition(params.transitionEnterAnim, params.transitionExitAnim)
                .navigation(context)
        }
    }

    /* ---------------- 支付 ---------------- */

    fun openPayPage(context: Context, referSource: String) {
        // oneclick_login 配置组中的支付配置
        val rawConfig = ConfigStore.create("config_kv_" + (-13)).getString("mobile_pay_url", "")
        var payConfig: HeaderMap? = null
        // Decoding runs only for non-empty text; null or empty config leaves payConfig null, so
        // the default URL is used.
        if (!rawConfig.isNullOrEmpty()) {
            try {
                payConfig = JsonHolder.json.decodeFromString(
                    HeaderMap.serializer().nullable,
                    rawConfig
                )
            } catch (e: Exception) {
                // Malformed JSON is logged with the raw text and swallowed, so the page still
                // opens with the default URL.
                Logger2.log("JsonIO", rawConfig, e)
            }
        }
        val defaultUrl = ApiUrls.rechargeUrl
        // With no config the elvis falls back to ApiUrls.rechargeUrl, which is also the default
        // passed for purchase_center; then referSource home on a URL ending /pay?a=1 gives
        // /pay?a=1&refer_source=home.
        val uri = Uri.parse(payConfig?.string("purchase_center",
            default = defaultUrl
        ) ?: defaultUrl)
            .buildUpon()
            .appendQueryParameter("refer_source", referSource)
            .build()
        val event = Analytics.newEvent()
        event.put(AnalyticsKey.data_analysis_version, 1)
        event.put(AnalyticsKey.refer_source, referSource)
        // Going through openBridgeWeb gives the pay page the same WebView check and prefetch, with
        // PayLoading as its loading style.
        openBridgeWeb(
            context = context,
            params = BridgeParams(
                url = uri.toString(),
                loadingStyle = LoadingStyle.PayLoading,
                referSource = referSource,
            )
        )
    }
}
