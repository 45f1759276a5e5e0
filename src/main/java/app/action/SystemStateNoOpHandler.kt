/*
 * Ignores system state changes: the override's body is empty.
 */
package app.action

import app.protocol.SystemStateChange

class SystemStateNoOpHandler : AbstractSystemChangeHandler()
{
    override fun onSystemStateChange(systemStateChange: SystemStateChange)
    {
    }
}
