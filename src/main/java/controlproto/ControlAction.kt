package controlproto

import app.base.ComposeFunction
import app.protocol.Message2

/**
 * The control-channel message of the session's surface page: ScreenSurfaceFragment sends code 10
 * when its page resumes and 15 when its view is destroyed. The codes are the page's own, not
 * ActionType values (as those, 10 and 15 would lock the PC and unlock it with no password), and
 * this build's protocol has no action for them: the message is the bare envelope (its sequence
 * number and time), which asks nothing of the PC.
 */
fun ControlAction(type: Int): Message2 = object : ComposeFunction() {}.buildMessage()
