/*
 * Task command whose only payload is a suspending block to run.
 */
package app.transfer3

class SuspendCallbackWrapper(val callback: suspend () -> Unit) : TaskCommand
