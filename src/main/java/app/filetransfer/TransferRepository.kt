/*
 * Wraps a TaskDao taken from the registered ObnoDexPlugin and adjusts it to whether the remote
 * device supports pause. While the device is connected, support is read live from the room config.
 * Otherwise it comes from an AtomicBoolean seeded from SharedPreferences keyed by device id, and a
 * forever observer on the connection state refreshes both on each connect. When pause is
 * unsupported, paused tasks returned by getTaskUri and deleteTasksByDevice become canceled, and
 * updateTasks turns into deleteTasks. release must be called to remove the observer.
 */
package app.filetransfer

import app.action.FeatureUtils.Companion.isAtLeastV1
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.Observer
import app.action.FeatureUtils
import app.connect2.ConnectedDevice
import app.connect2.PendingDevice
import app.controller.RemoteDeviceSession
import plugin.PluginManager
import app.remote.entity.TaskState
import app.serial.TransferTask
import app.task3.TaskDao
import app.transfer2.ObnoDexPlugin
import app.util2.ContextUtil
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class TransferRepository private constructor(
  private val deviceRoom: RemoteDeviceSession,
  private val base: TaskDao,
) : TaskDao by base {

  /**
   * Uses the first registered ObnoDexPlugin, installs it, and delegates TaskDao to its
   * transferService; throws IllegalStateException if none is registered.
   */
  constructor(deviceRoom: RemoteDeviceSession) : this(
    deviceRoom,
    (PluginManager.registeredPlugins.firstOrNull { it is ObnoDexPlugin } as? ObnoDexPlugin)?.run {
      PluginManager.installPlugin(this)
      this.transferService
    } ?: throw IllegalStateException("No IPlugin of ${ObnoDexPlugin::class} was found! Has you register it?")
  )

  private  val prefs: SharedPreferences = ContextUtil.getApplication().getSharedPreferences("transfer_is_support_pause", Context.MODE_PRIVATE)

  /**
   * Only a ConnectedDevice yields a key; a PendingDevice or any other device type makes
   * construction throw.
   */
  private  val prefsKey: String = if (this.deviceRoom.device is ConnectedDevice) {
    (deviceRoom.device as ConnectedDevice).deviceId
  } else if (deviceRoom.device is PendingDevice) {
    throw UnsupportedOperationException("RemoteAssistanceDevice not support")
  } else throw NoWhenBranchMatchedException()

  // Last known pause support of this device, used while it is not connected
  private val supportPause = AtomicBoolean(prefs.getBoolean(prefsKey, false))

  private val roomListener = object : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
      // Only a connect (true) is recorded; a disconnect keeps the last saved value so
      // isPauseSupported can fall back to it.
      if (value) {
        val support = deviceRoom.roomConfig.isAtLeastV1()
        supportPause.set(support)
        prefs.edit().putBoolean(prefsKey, support).apply()
      }
    }
  }.also { deviceRoom.connected.observeForever(it) }

  /** Stops following the device's connection state; the view model calls it when cleared. */
  fun release() {
    deviceRoom.connected.removeObserver(roomListener)
  }

  fun isPauseSupported(): Boolean {
    // A null connection value counts as not connected, so the stored value is used.
    if (deviceRoom.connected.value == true) {
      return deviceRoom.roomConfig.isAtLeastV1()
    }
    return supportPause.get()
  }

  // Without pause support, paused tasks are reported as canceled
  override suspend fun getTaskUri(deviceId: String): Result<List<TransferTask>> {
    val dbTasks = base.getTaskUri(deviceId)
    return if (!isPauseSupported()) {
      dbTasks.map { tasks ->
        tasks.map { task ->
          task.apply {
            status.run {
              if (state == TaskState.TRANSFER_PAUSE) state = TaskState.CANCELED
            }
          }
        }
      }
    } else dbTasks
  }

  override suspend fun deleteTasksByDevice(deviceId: String): Result<List<TransferTask>> {
    val dbTasks = base.deleteTasksByDevice(deviceId)
    return if (!isPauseSupported()) {
      dbTasks.map { tasks ->
        tasks.map { task ->
          task.apply {
            status.run {
              if (state == TaskState.TRANSFER_PAUSE) state = TaskState.CANCELED
            }
          }
        }
      }
    } else dbTasks
  }

  /**
   * Support is checked at call time, so a connect between calls changes which base method runs.
   */
  override suspend fun updateTasks(tasks: List<Long>) {
    if (isPauseSupported())
      base.updateTasks(tasks)
    else
      base.deleteTasks(tasks)
  }

}
