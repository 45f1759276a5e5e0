/*
 * Finds the task's device through the lazy provider and sends it a payload with the task's uuid;
 * unknown devices are skipped.
 */
package app.transfer3

import app.action.ClickActionInner as RpcPayload
import app.serial.TransferTask

internal suspend fun getDownloadTaskCoroutine(
  service: TransferServiceInternal,
  task: TransferTask,
) {
  val deviceManager = service.dbProviderLazy.value
  val device = deviceManager.getDevice(task.device)
  if (device != null) {
    val payload = RpcPayload(task.uuid, 0)
    device.sendRpcRequest(payload)
  }
}
