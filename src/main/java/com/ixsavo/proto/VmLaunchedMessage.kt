package com.ixsavo.proto

import app.emulator.EmulatorStatus

/** A virtual machine on the remote PC has finished launching and runs. */
class VmLaunchedMessage : VmStatusMessage() {
    override val runStatus: EmulatorStatus
        get() = EmulatorStatus.STATUS_RUNNING
}
