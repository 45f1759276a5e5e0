package cloud.welrolor

import app.obnodex.boot.IEvent

/** Boot event: a batch boot of the cloud PC was started (ObnoDexBootProcess.ACTION_BOOT_BATCH). */
class StateSignal : IEvent
