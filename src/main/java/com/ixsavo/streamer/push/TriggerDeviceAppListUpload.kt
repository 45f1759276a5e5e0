/*
 * PushMsg subtype with no properties; when PushMsg values are serialized polymorphically, only its
 * SerialName identifies it.
 */
package com.ixsavo.streamer.push

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("trigger_device_app_list_upload")
class TriggerDeviceAppListUpload : PushMsg()
