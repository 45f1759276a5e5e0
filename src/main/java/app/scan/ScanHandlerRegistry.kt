package app.scan

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The scan service that the "scan" plugin holds: the handlers a scanned code is offered to, in the
 * order they were added (the login handler first, then the Wake-on-LAN and feedback handlers).
 * ScanCodeActivity walks them until one handles the code. Handlers may be added from any thread
 * while a scan is running.
 */
class ScanHandlerRegistry {
    // The handlers come from three modules that each name their handler type differently, so the
    // list holds them untyped; the scanner casts each one when it offers a code.
    val handlers: MutableList<Any> = CopyOnWriteArrayList()
}
