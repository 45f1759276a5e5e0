/*
 * Task command pairing a device id with a callback receiving a yes-or-no answer.
 */
package app.transfer3

data class HasTransferringTaskAsync(
    val deviceId: String,
    val callback: (Boolean) -> Unit
) : TaskCommand
