package provider

import com.ixsavo.feedback.ui.activity.FeedbackActivity

/**
 * The feedback page's device identity, handed to its view provider (a ScreenBridge holding it as
 * delegate): the page, this phone's controller device id (as sent in the page's extra info) and an
 * optional override token. [deviceToken] is the override when one is given, else the device id.
 */
class TokenGeneratorImpl(
    val activity: FeedbackActivity,
    val deviceId: String,
    val overrideToken: String?,
) {
    fun deviceToken(): String = overrideToken ?: deviceId
}
