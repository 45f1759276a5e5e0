package cloud.welrolor

import app.obnodex.boot.IEvent

/** Boot event: the controllers of the cloud PC changed (ObnoDexBootProcess.ACTION_CONTROLLER_STATE). */
object ControllerState : IEvent
