package controlproto

import app.action.BaseAction
import app.protocol.Message2

/**
 * The control-channel message carrying one simple action: a SimpleAction whose action type is the
 * ActionTypeConstants entry with the wire value [type] (ScreenSurfaceFragment sends 10 when its
 * page resumes and 15 when its view is destroyed).
 */
fun ControlAction(type: Int): Message2 = BaseAction(type).buildMessage()
