/*
 * Hosts a web-based feedback page. onCreate checks that a WebView can be used, builds the page URL
 * from the "feedback_page" and "feedback_page_params" extras, and collects extra info for the
 * page: the session id, this device's id, a fixed revision string and up to two recently connected
 * device ids from settings. That info, a lifecycle observer and a callback that shows the reload
 * view go into a HybridConfig. Interaction uses this config to set up the WebView. Back steps
 * through the WebView's history before closing, and the reload view runs the same setup again with
 * the same config.
 */
package com.ixsavo.feedback.ui.activity

import com.ixsavo.app.R
import android.os.Bundle
import delegates.inflateActivityBinding
import androidx.activity.addCallback
import app.core.BaseActivity
import app.device3.DevicePlugin
import com.alibaba.android.arouter.facade.annotation.Route
import app.startup2.StartupPlugin as ConfigPlugin
import com.ixsavo.feedback.databinding.ActivityFeedbackBinding as FeedbackActivityBinding
import feedback.FeedbackClientConfig
import feedback.FeedbackLifecycleObserver
import feedback.FeedbackPage
import feedback3.FeedbackViewModel
import hybrid.HybridConfig
import interaction.Interaction
import app.core2.ScreenBridge
import json.JsonHolder
import kotlinx.serialization.decodeFromString
import app.stacktrace.Logger2 as Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import plugin.PluginManager
import app.feedback.TokenProviderAdapter as InteractionHandlerImpl
import provider.TokenGeneratorImpl
import account.api.SettingsStore
import app.reflect.CancelFlag
import app.ui3.hide
import app.ui3.show
import web.WebNavigator
import java.util.UUID

/**
 * 问题反馈页面
 */
@Route(path = "/feedback/FeedbackActivity")
class FeedbackActivity : BaseActivity() {
    val binding by inflateActivityBinding(FeedbackActivityBinding::inflate)
    private val viewModel by viewModel<FeedbackViewModel>()

    //第一次进入页面生成的uuid
    private val sessionId = UUID.randomUUID().toString()

    /**
     * Swaps the web content for the reload view. This is the callback handed to HybridConfig.
     */
    fun showReloadView() {
        binding.webView.hide()
        binding.progressBar.hide()
        binding.reloadView.show()
    }

    /**
     * The slide transition runs after super.finish, so every exit gets it, including the early
     * exit when no WebView is available.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a WebView the activity closes before its layout or any plugin is touched.
        if (!WebNavigator.isWebViewAvailable()) {
            finish()
            return
        }
        setContentView(binding.root)
        // Uppercasing lets "faq" match "FAQ". A missing extra becomes "", which falls to MAIN.
        val fromPage =
            intent.getStringExtra("feedback_page").orEmpty().uppercase()
        val pageParams=intent.getBundleExtra("feedback_page_params")
        WebNavigator.configureWebView(binding.webView)
        // A single flag that all reload clicks of this activity instance share.
        val cancel = CancelFlag(0)

        // Pairs each bundle key with its string value. A null or non-string value yields "". With
        // no bundle the list is null.
        val queryParams: List<Pair<String, String>>? =
            pageParams?.keySet()?.map { key -> key to pageParams.getString(key, "") }
        // Uses the first registered DevicePlugin and installs it. If none is registered, error()
        // throws IllegalStateException and creation fails.
        val devicePlugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
            ?: error("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(devicePlugin)
        // Despite its name, this holds the device id string. It is sent as controller_device_id
        // and also given to the token generator.
        val deviceService = (devicePlugin as DevicePlugin).deviceInfo().deviceId()
        // The same observer is registered on the activity lifecycle and passed into HybridConfig.
        val feedbackLifecycleObserver =
            FeedbackLifecycleObserver(this, activityResultRegistry)
        lifecycle.addObserver(feedbackLifecycleObserver)
        // Two cases of URL building. For ordinals 3 and 4 with an id of 42, the URL is
        // "<path>/42". Elsewhere, params a=1 and b=2 give "<path>?a=1&b=2".
        val url = when (fromPage) {
            "NEW" -> FeedbackPage.NEW
            "FAQ" -> FeedbackPage.FAQ
            "MAIN" -> FeedbackPage.MAIN
            "HISTORY" -> FeedbackPage.HISTORY
            "DETAIL" -> FeedbackPage.DETAIL
            else -> FeedbackPage.MAIN
        }.let { page ->
            when(page.ordinal){
                // these pages carry the "id" parameter as a path segment
                3, 4 -> {
                    val path=page.path
                    // Only the first "id" pair is used. If no id is given, the URL ends in a bare
                    // "/".
                    val value=queryParams?.firstOrNull() { pair-> pair.first=="id" }?.second?:""
                    "$path/$value"
                }
                else -> {
                    val params=queryParams?.joinToString("&") { (key, value) -> "$key=$value" }
                    when{
                        // No bundle, or an empty one, joins to null or "", which leaves the plain
                        // page path.
                        params.isNullOrBlank()->page.path
                        else->"${page.path}?${params}"
                    }
                }
            }
        }
        val loadCallback = { showReloadView() }
        val hybridExtraInfo = mutableMapOf<String, String>(
            "log_collect_id" to sessionId,
            "controller_device_id" to deviceService,
            "client_revision" to "b0f9f27b",
        )
        val devicePluginAgain = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
            ?: error("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(devicePluginAgain)
        (devicePluginAgain as DevicePlugin).deviceService
        // Finds and installs the config plugin the same way. Its configService must be a
        // SettingsStore, or the cast throws.
        val configPlugin = PluginManager.registeredPlugins.firstOrNull { it is ConfigPlugin }
            ?: error("No IPlugin of ${ConfigPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(configPlugin)
        val configService = (configPlugin as ConfigPlugin).configService as SettingsStore
        val lastConnectedIds = configService.connectedHistory ?: ""
        // The history is read as a JSON list of strings. An empty value gives null. A parse
        // failure is logged under "JsonIO" with the raw text and also gives null.
        val lastConnectedDeviceIds: List<String>? = if (lastConnectedIds.isEmpty()) {
            null
        } else {
            try {
                if (lastConnectedIds.isNotEmpty()) {
                    JsonHolder.json.decodeFromString<List<String>?>(lastConnectedIds)
                } else {
                    null
                }
            } catch (e: Exception) {
                Logger.dt(tag = "JsonIO", msg = lastConnectedIds, throwable = e)
                null
            }
        }
        // Example: ["a","b","c"] gives id_1=a and id_2=b. ["a","a"] and ["a"] give only id_1=a.
        lastConnectedDeviceIds?.let {
            if (it.isNotEmpty()) {
                val maxSize = 2
                val lastDeviceIds =
                    it.subList(0, if (it.size > maxSize) maxSize else it.size)
                it.firstOrNull()?.let { did1 ->
                    hybridExtraInfo.put("controlled_device_id_1", did1)
                    lastDeviceIds.elementAtOrNull(1)?.let { did2 ->
                        if (did2 != did1) {
                            hybridExtraInfo.put("controlled_device_id_2", did2)
                        }
                    }
                }
            }
        }
        // HybridConfig receives a new mutable copy of the extra info map, not hybridExtraInfo
        // itself.
        val hybridConfig = HybridConfig(
            feedbackLifecycleObserver,
            hybridExtraInfo.takeIf { it.isNotEmpty() }?.toMutableMap() ?: LinkedHashMap<String, String>(),
            url,
            loadCallback,
        )
        val hanlder = InteractionHandlerImpl(viewModel)
        // The token generator gets the device id and a null third argument.
        val deviceTokenProvider = TokenGeneratorImpl(this, deviceService, null)
        val androidViewProvider = ScreenBridge(deviceTokenProvider)
        val feedbackClientConfig = FeedbackClientConfig(
            this,
            androidViewProvider,
            hanlder,
        )
        // setupWebView runs here for the first load and again from the reload view, each time with
        // the same hybridConfig, so the URL and session id stay the same.
        val interaction = Interaction(feedbackClientConfig)
        interaction.setupWebView(binding.webView, hybridConfig)
        // The toolbar back button goes through the dispatcher, so it reaches the callback below.
        binding.toolbar.onBackClick = onBackPressedDispatcher::onBackPressed
        // Back walks the WebView history and finishes only when there is no earlier page.
        onBackPressedDispatcher.addCallback(this) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                finish()
            }
        }
        binding.reloadView.setContent {
            // The reload runs only when judgeCancelAble() is true, and the flag is cleared first.
            // Otherwise the click does nothing.
            ReloadContent(onReload = reload@{
                with(cancel) {
                    if (judgeCancelAble()) {
                        clearCancelledFlag()
                    } else {
                        return@reload
                    }
                }
                interaction.setupWebView(binding.webView, hybridConfig)
            })
        }
    }
}
