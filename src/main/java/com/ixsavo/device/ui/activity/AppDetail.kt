package com.ixsavo.device.ui.activity

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import app.device.model.AppItem
import app.device.model.ConnectOptions
import app.remote.entity.DeviceAppConfig
import app.store.DeviceBindingStore
import com.ixsavo.device.ui.fragment.RemoteMaterialTheme
import device.service.RoomRepository
import json.JsonHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The launch settings of one pinned app: one row per launch option; a "bool" option is a switch
 * (on while its value equals its on value, off as an empty value). The page shows the stored copy
 * when it is at least as new, and each change is stored at once in the device_app_config table
 * under the app's server id, where the session start reads it.
 */
@Composable
fun AppDetail(activity: DeviceAppConfigActivity, app: AppItem) {
    var options by remember { mutableStateOf(RoomRepository().loadRoomInfo(app) ?: app.connectOptions ?: ConnectOptions()) }
    RemoteMaterialTheme {
        Column(Modifier.fillMaxSize()) {
            Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = { activity.finish() }) { Text("<") }
                Text(app.name, style = MaterialTheme.typography.titleMedium)
            }
            options.options.forEachIndexed { index, option ->
                Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(option.label, Modifier.weight(1f))
                    if (option.type == "bool") {
                        Switch(
                            checked = option.value == option.enabledValue,
                            onCheckedChange = { on ->
                                val changed = option.copy(value = if (on) option.enabledValue else "")
                                val updated = options.copy(options = options.options.toMutableList().also { it[index] = changed })
                                options = updated
                                saveAppConfig(activity, app, updated)
                            },
                        )
                    } else {
                        Text(option.value)
                    }
                }
                HorizontalDivider()
            }
        }
    }
}

private fun saveAppConfig(activity: DeviceAppConfigActivity, app: AppItem, options: ConnectOptions) {
    val key = app.appIdOfServer ?: app.appId ?: ""
    val json = JsonHolder.json.encodeToString(ConnectOptions.serializer(), options)
    activity.lifecycleScope.launch(Dispatchers.IO) {
        DeviceBindingStore.eventDao?.insert(DeviceAppConfig(key, json))
    }
}
