/*
 * Task command that reports a single yes-or-no answer through its callback.
 */
package app.transfer3

data class HasAnyTransferringTaskAsync(val callback: (Boolean) -> Unit) : TaskCommand
