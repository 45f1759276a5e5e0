package app.callback

import androidx.compose.runtime.MutableState
import app.account2.AccountStore
import android.app.Activity
import org.json.JSONObject
import response.BridgeError
import response.BridgeResponse
import response.BridgeResult

/**
 * The native side of a web page that WebBridge's methods drive (WebBridge.ui): the top bar's
 * [leftIcons], [title] and [rightIcons] (setNavConfig), whether system back goes to the page
 * ([interceptSystemBack], get/setOriginUIConfig) and whether the page has finished rendering
 * ([rendered]; the loading layer shows until then). The states belong to the page's composition
 * (BridgeScreen, WebPageContent).
 */
class BridgeCallback(
    val activity: Activity,
    val leftIcons: MutableState<List<String>>,
    val title: MutableState<String>,
    val rightIcons: MutableState<List<String>>,
    val interceptSystemBack: MutableState<Boolean>,
    val rendered: MutableState<Boolean>,
) {
    /**
     * The signed-in user's ticket for the page (getTicket): the login token, as {"ticket": ...};
     * an error while nobody is signed in.
     */
    fun getTicket(): BridgeResponse {
        val token = AccountStore.accountMmkv.getText("key_token", null)
        if (token.isNullOrBlank()) return BridgeError()
        return BridgeResult(JSONObject().put("ticket", token))
    }

    /** The page reported that it has rendered (sendRenderFinishEvent): the loading layer goes. */
    fun close() {
        rendered.value = true
    }
}
