/*
 * Sets systemEnabled from the sdState's isLocked flag whenever a system state change carries an
 * sdState.
 */
package app.action

import app.protocol.SystemStateChange

class SystemStateHandler : AbstractSystemChangeHandler() {

    var systemEnabled: Boolean = false

    override fun onSystemStateChange(systemStateChange: SystemStateChange) {
        systemStateChange.sdState?.let { message ->
            systemEnabled = message.isLocked
        }
    }
}
