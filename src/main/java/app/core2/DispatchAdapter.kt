/*
 * Implements several unrelated UI and callback interfaces, and each callback casts the stored
 * delegate to the type it needs. Only onApplyWindowInsets reads the type code: 14 shifts a view's
 * horizontal margins by the display cutout, and any other value treats the delegate as an
 * activity. bindWebView builds a script bridge with six named handlers, configures the WebView,
 * registers a listener with the binding option's callback holder, and then finishes binding in a
 * coroutine on the main dispatcher. The scroll callbacks drop repeated values so that only changes
 * reach the presenter's handler.
 */
package app.core2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import android.content.Context
import android.os.Message
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.allavio.GestureTouchPresenter
import app.core.BaseActivity
import kotlinx.coroutines.launch
import app.dialog.CloseListener
import app.listener.LinkClickListener
import app.listener.ProgressListener
import app.stacktrace.Logger2
import com.tencent.mars.xlog.Log
import app.state.EnabledProvider
import app.toolbar.ScrollListener
import app.ui3.applyInsetsPadding
import app.ui3.applyCutoutMargin
import app.ui3.setRoundedCorners
import app.ui3.updateMargins
import app.ui3.updatePaddings
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.ixsavo.app.ui.fragment.home.HomeRemoteDeviceFragment
import feedback.bindWebView
import feedback.BridgeCallHandler
import feedback.FeedbackClientConfig
import feedback.ServiceHolder
import feedback.FeedbackWebChromeClient
import feedback.FeedbackWebViewClient
import hybrid.HybridConfig as BindingOption
import app.mapping.ComponentContainer as FeedbackJsBridge
import feedback.config.ConfigHelper
import web.WebNavigator
import java.util.concurrent.CountDownLatch
import app.util2.dpToPx
import app.util2.dpToPxFloat

/**
 * Shared adapter whose behaviour depends on [`$type`]; [`$functionDelegate`] holds the object it works on.
 */
class DispatchAdapter : androidx.core.view.OnApplyWindowInsetsListener, OnCompleteListener<Void>, CloseListener,
    EnabledProvider, ScrollListener, LinkClickListener {

    /**
     * Read only by onApplyWindowInsets; the other callbacks ignore it.
     */
    @JvmField
    var `$type`: Int = 0

    /**
     * Each callback casts this to its own expected type, so the caller must supply the type that
     * matches the callbacks it will trigger, or the cast throws.
     */
    @JvmField
    var `$functionDelegate`: Any? = null

    /** The object this adapter works for (the feedback client config when it binds a WebView). */
    val target: Any?
        get() = `$functionDelegate`

    /**
     * Leaves the delegate null, so any callback that casts it will fail.
     */
    constructor(type: Int) {
        this.`$type` = type
    }

    constructor(type: Int, functionDelegate: Any?) {
        this.`$type` = type
        this.`$functionDelegate` = functionDelegate
    }

    /**
     * Stores the class loader as the delegate and fixes the type at 22.
     */
    constructor(loader: ClassLoader) {
        `$type` = 22
        `$functionDelegate` = loader
    }

    override fun onClose() {
        (`$functionDelegate` as MutableStateFlow<Any?>).value = false
    }

    /**
     * Both branches return the insets unchanged, so they are never consumed here.
     */
    override fun onApplyWindowInsets(view: View, insets: androidx.core.view.WindowInsetsCompat): androidx.core.view.WindowInsetsCompat {
        when (`$type`) {
            14 -> {
                // For example, a cutout of left 80 and right 0 sets the left margin to 80 and the
                // right margin to 0; the top and bottom margins stay as they are.
                val cutout = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.displayCutout())
                (`$functionDelegate` as View).updateMargins(left = cutout.left, right = cutout.right)
                return insets
            }

            else -> {
                val activity = `$functionDelegate` as BaseActivity
                // The edge-to-edge check and the orientation check are independent, so a view can
                // get both the cutout margin and the inset padding.
                if (activity.isEdgeToEdge()) {
                    view.applyCutoutMargin(insets)
                }
                if (activity.isOrientationLocked()) {
                    view.applyInsetsPadding(insets)
                }
                return insets
            }
        }
    }

    fun bindWebView(webView: WebView, bindingOption: BindingOption) {
        // Requires the delegate to be a FeedbackClientConfig.
        val clientConfig = `$functionDelegate` as FeedbackClientConfig
        val bridge = FeedbackJsBridge()
        bridge.webView = webView
        bridge.clientConfig = clientConfig
        bridge.session = bindingOption
        bridge.advancedOptionsLoader = ConfigHelper(clientConfig)
        // All six handlers share one bridge and differ only by their integer code; the map keys
        // are the names a page's script calls them by.
        val getToken = BridgeCallHandler(bridge, 4)
        val getFpUrls = BridgeCallHandler(bridge, 3)
        val eventCallBack = BridgeCallHandler(bridge, 1)
        val showNativePage = BridgeCallHandler(bridge, 5)
        val getClientExtraInfo = BridgeCallHandler(bridge, 2)
        val downloadFile = BridgeCallHandler(bridge, 0)
        bridge.handlers = mapOf(
            Pair("get_token", getToken),
            Pair("get_fp_urls", getFpUrls),
            Pair("event_call_back", eventCallBack),
            Pair("show_native_page", showNativePage),
            Pair("get_client_extra_info", getClientExtraInfo),
            Pair("download_file", downloadFile)
        )
        // The chrome client gets the bridge, while the view client gets the binding option and
        // this adapter.
        webView.webChromeClient = FeedbackWebChromeClient(bridge)
        webView.webViewClient = FeedbackWebViewClient(bindingOption, this)
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        // Appends a fixed token to the existing user agent, so the default agent text is kept.
        webView.settings.userAgentString = webView.settings.userAgentString + " FeedbackAndroidSDK/2.10.9"
        val listener = ServiceHolder(this)
        val controller = bindingOption.callbackHolder
        // Each call adds one more listener, so binding twice with the same option registers two.
        controller.clients.add(listener)
        val mainDispatcher = Dispatchers.Main
        // Inside the lambda, this is the coroutine scope, so the call resolves to the imported
        // three-argument bindWebView rather than this method.
        controller.scope.launch(mainDispatcher) { this.bindWebView(bindingOption, this@DispatchAdapter, webView) }
    }

    /**
     * A value of 0 clears any pending message and resets the stored value. A repeat of the last
     * value is ignored. Any other value replaces the pending message. For example, 0.5, 0.5, 0.7
     * sends two messages.
     */
    override fun onHorizontalScroll(value: Float) {
        val presenter = `$functionDelegate` as GestureTouchPresenter
        val message = "scroll horizontal, value: $value"
        Log.i("[" + Logger2.prefix + "][GestureTouchPresenter]", message)
        val what = presenter.msgHorizontalScroll
        val handler = presenter.handler
        if (value == 0.0f) {
            handler.removeMessages(what)
            presenter.lastHorizontalScroll = 0.0f
            return
        }
        if (value == presenter.lastHorizontalScroll) {
            return
        }
        handler.removeMessages(what)
        handler.sendMessage(Message.obtain(handler, what))
        presenter.lastHorizontalScroll = value
    }

    /**
     * Mirrors the horizontal case, using its own message code and its own stored value.
     */
    override fun onVerticalScroll(value: Float) {
        val presenter = `$functionDelegate` as GestureTouchPresenter
        val message = "scroll vertical, value: $value"
        Log.i("[" + Logger2.prefix + "][GestureTouchPresenter]", message)
        val what = presenter.msgVerticalScroll
        val handler = presenter.handler
        if (value == 0.0f) {
            handler.removeMessages(what)
            presenter.lastVerticalScroll = 0.0f
            return
        }
        if (value == presenter.lastVerticalScroll) {
            return
        }
        handler.removeMessages(what)
        handler.sendMessage(Message.obtain(handler, what))
        presenter.lastVerticalScroll = value
    }

    /**
     * Counts down on every completion; the task's success or failure is not checked.
     */
    override fun onComplete(task: Task<Void>) {
        (`$functionDelegate` as CountDownLatch).countDown()
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun onLinkClick(view: View, url: String) {
        // Requires the delegate to be a HomeRemoteDeviceFragment; the context comes from its
        // binding root.
        val binding = (`$functionDelegate` as HomeRemoteDeviceFragment).binding
        val context = (binding.root as ConstraintLayout).context
        WebNavigator.openWebView(context, url)
    }

}
