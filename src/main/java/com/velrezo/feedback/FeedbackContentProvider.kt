/*
 * Runs during app start, since Android creates content providers before Application.onCreate. It
 * reads two optional domains from the manifest meta-data and writes a fixed set of cookie names
 * with empty values on each, then flushes the cookie store. The work is wrapped in Sentry
 * app-start timing calls. The provider serves no data: every query or change returns null or 0.
 */
package com.velrezo.feedback

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager

import io.sentry.android.core.performance.AppStartMetrics

class FeedbackContentProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // Start of Sentry's provider timing. Both return paths call onContentProviderPostCreate,
        // so the start and end calls stay paired.
        AppStartMetrics.onContentProviderCreate(this)
        try {
            // 获取当前应用的 Context
            val context = context ?: run {
                // Without a context there is nothing to clean, but timing is still closed and
                // creation still reports success.
                AppStartMetrics.onContentProviderPostCreate(this)
                return true
            }

            // 获取清理域名
            val packageName = context.packageName
            // GET_META_DATA is needed, or appInfo.metaData is null. A lookup failure throws and is
            // swallowed by the catch below.
            val appInfo = context.packageManager.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            )

            val metaData: Bundle? = appInfo.metaData
            // A missing key, or a value that is not a string, gives null, and that domain is
            // skipped.
            val fbDomain: String? = metaData?.getString("feedback_fb_domain")
            val webDomain: String? = metaData?.getString("feedback_web_domain")

            // 如果配置了域名，则删除 Cookie
            if (fbDomain != null) {
                val cookieManager = CookieManager.getInstance()
                cookieManager.setAcceptCookie(true)
                // Each call writes the cookie name with an empty value for this domain. It
                // replaces the old value but does not remove the entry.
                cookieManager.setCookie(fbDomain, "FB-Authorization=")
                cookieManager.setCookie(fbDomain, "FB-ClientPreferLang=")
                cookieManager.setCookie(fbDomain, "Product=")
                cookieManager.setCookie(fbDomain, "System-Type=")
                cookieManager.setCookie(fbDomain, "System-Version=")
                cookieManager.setCookie(fbDomain, "App-Version-Code=")
                cookieManager.setCookie(fbDomain, "Screen-Size=")
                cookieManager.setCookie(fbDomain, "Fb-Extra-Info-SDK-Version=")
                // flush writes the cookie changes to persistent storage right away.
                cookieManager.flush()
            }
            // Same list for the second domain. If both keys hold one domain, the cookies are
            // simply written twice.
            if (webDomain != null) {
                val cookieManager = CookieManager.getInstance()
                cookieManager.setAcceptCookie(true)
                cookieManager.setCookie(webDomain, "FB-Authorization=")
                cookieManager.setCookie(webDomain, "FB-ClientPreferLang=")
                cookieManager.setCookie(webDomain, "Product=")
                cookieManager.setCookie(webDomain, "System-Type=")
                cookieManager.setCookie(webDomain, "System-Version=")
                cookieManager.setCookie(webDomain, "App-Version-Code=")
                cookieManager.setCookie(webDomain, "Screen-Size=")
                cookieManager.setCookie(webDomain, "Fb-Extra-Info-SDK-Version=")
                cookieManager.flush()
            }
        } catch (e: Exception) {
            // Clearing cookies is best-effort; failures are ignored.
        }
        // Reached after normal completion and after a swallowed exception, so timing always ends
        // and onCreate reports success.
        AppStartMetrics.onContentProviderPostCreate(this)
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun getType(uri: Uri): String? = null
}
