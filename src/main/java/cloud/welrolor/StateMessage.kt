package cloud.welrolor

import app.obnodex.boot.IEvent

/** Boot event: booting the cloud PC failed with the server's [code] and its description. */
data class StateMessage(val code: Int, val desc: String) : IEvent
