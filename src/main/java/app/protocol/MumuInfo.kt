package app.protocol

/**
 * One emulator instance in the remote PC's player list (MumuPlayerList.listInfo): the same message
 * as [VmStatusInfo] (its index on the PC, its name and its run state), under the name the list's
 * adapter and the emulator list handler use.
 */
typealias MumuInfo = VmStatusInfo
