/*
 * Maps external deeplink paths to handlers and provides the remote-device navigation they share.
 * findHandler picks a handler by exact path. The empty path goes to the inherited defaultHandler,
 * and message detail, cloud device detail and device detail go to RouteHandler instances built
 * with kinds 0, 1 and 2. An unknown path yields null.
 */
package deeplink

import android.content.ContextWrapper
import app.core3.ActivityLifecycleLogger
import app.logging.ComponentHolder
import com.alibaba.android.arouter.launcher.ARouter as Router
import app.router2.DeepLinkRouter
import routing.DeeplinkHandler

/**
 * 外部 deeplink 处理器。
 */
class ExternalDeeplinkHandler : ComponentHolder(9) {
    val handlerName = "ExternalDeeplinkHandler"

    // ---------- Path 列表 ----------
    private val messageCenterHandler = DeepLinkRouter(5)
    private val messageDetailHandler = RouteHandler(this, 0)

    // 云电脑设备详情：cloudDevice/detail?id=
    private val cloudDeviceDetailHandler = RouteHandler(this, 1)

    // 设备详情：device/detail?id=
    private val deviceDetailHandler = RouteHandler(this, 2)

    // 商城：purchase/center
    private val purchaseCenterHandler = DeepLinkRouter(6)

    /**
     * @param context 可以使用 Activity
     */
    fun navigateToRemoteDevice(context: ContextWrapper, id: String) {
        // Without a tracked top activity, nothing is opened and the method just returns.
        val topActivity = ActivityLifecycleLogger.topActivity ?: run {
            return
        }
        val isAlreadyAtTop =
            topActivity.componentName.className == "com.ixsavo.app.ui.activity.ScreenActivity"

        // Skips opening the device page while ScreenActivity is in front; the context passed in is
        // used only for the navigation below.
        if (isAlreadyAtTop) {
            return
        }
        Router.getInstance()
            .build("/app/RemoteDeviceDetailActivity")
            .withString("device_id", id)
            .withTransition(com.ixsavo.app.R.anim.page_open_enter, com.ixsavo.app.R.anim.page_open_exit)
            .navigation(context)
    }

    // ---------- 分发 ----------
    override fun findHandler(path: String): DeeplinkHandler? = when (path) {
        "" -> defaultHandler as DeepLinkRouter
        "message/center" -> messageCenterHandler
        "message/detail" -> messageDetailHandler
        "device/detail" -> deviceDetailHandler
        "cloudDevice/detail" -> cloudDeviceDetailHandler

        "purchase/center" -> purchaseCenterHandler
        else -> null
    }

    override fun getTag(): String {
        return handlerName
    }
}
