package app.obnodex.boot

/**
 * An event of a cloud PC's boot process (ObnoDexBootProcess.eventChannel): the page collects them
 * to follow the boot (controller state changed, boot batch started, boot failed).
 */
interface IEvent
