/*
 * Decodes the "terminal_upgrade" push message, whose payload has an optional type, a participant
 * list that defaults to empty and a result that defaults to 0.
 */
package com.ixsavo.streamer.push

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("terminal_upgrade")
data class TerminalUpgrade(
  val data: TerminalUpgradeData
) : PushMsg() {
  companion object
  @Serializable

  data class TerminalUpgradeData(
    val type: String? = null,
    // 参与者信息，包含设备ID和平台类型
    @SerialName("participants_info")
    val participants: List<SilentUpgradeParticipantInfo> = emptyList(),
    val result: Int = 0
  )

  @Serializable
  data class SilentUpgradeParticipantInfo(
    @SerialName("client_id")
    val deviceId: String? = null,
    val platform: Int = 0
  )


  /**
   * The match is exact and case-sensitive, so a null or any other type gives false.
   */
  fun isSilentUpgrade() = data.type == "silent_upgrade"

}
