/*
 * Push message tagged "trigger_app_whitelist_update" with no fields, so only its serial name
 * identifies it.
 */
package com.ixsavo.streamer.push

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("trigger_app_whitelist_update")
class TriggerAppWhitelistUpdate: PushMsg(){
  companion object
}
