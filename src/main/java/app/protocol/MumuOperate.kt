/*
 * Wire message in which at most one of six optional sub-messages is set, plus unrecognized bytes.
 * The init block rejects any instance with two or more set. A shorter constructor covers the first
 * three fields with empty unknown bytes, and MumuOperateAdapter reads and writes the message with
 * tags 1 to 6.
 */
package app.protocol

import okio.ByteString
import com.squareup.wire.internal.countNonNull
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax

class MumuOperate(
  
  val playerList: MumuPlayerList?,
  
  val control: MumuControl?,
  
  val setting: MumuSetting?,
  
  val settingRange: MumuSettingRange?,
  
  val notifyProcess: MumuNotifyProcess?,
  
  val notifyResult: MumuNotifySimple?,
  unknownFields: ByteString,
) : Message<MumuOperate, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError()

  init {
    // countNonNull counts the non-null arguments. With both playerList and control set it returns
    // 2 and require throws IllegalArgumentException; this also applies to objects built by the
    // adapter's decode.
    require(countNonNull(playerList, control, setting, settingRange, notifyProcess, notifyResult) <= 1) {
      "At most one of playerList, control, setting, settingRange, notifyProcess, notifyResult may be non-null"
    }
  }

  /**
   * Convenience form for callers that set playerList, control or setting. The other three fields
   * stay null and unknownFields is empty. Passing two of the three still fails the check above.
   */
  constructor(
      playerList: MumuPlayerList? = null,
      control: MumuControl? = null,
      setting: MumuSetting? = null
  ) : this(playerList, control, setting, null, null, null, ByteString.EMPTY)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MumuOperate) return false
    if (unknownFields != other.unknownFields) return false
    return playerList == other.playerList &&
        control == other.control &&
        setting == other.setting &&
        settingRange == other.settingRange &&
        notifyProcess == other.notifyProcess &&
        notifyResult == other.notifyResult
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Unset fields contribute 0, so the hash depends on which field is set as well as on its
      // value.
      result = result * 37 + (playerList?.hashCode() ?: 0)
      result = result * 37 + (control?.hashCode() ?: 0)
      result = result * 37 + (setting?.hashCode() ?: 0)
      result = result * 37 + (settingRange?.hashCode() ?: 0)
      result = result * 37 + (notifyProcess?.hashCode() ?: 0)
      result = result * 37 + (notifyResult?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only set fields are listed, so an instance with nothing set prints as MumuOperate{}.
    if (playerList != null) result += "playerList=$playerList"
    if (control != null) result += "control=$control"
    if (setting != null) result += "setting=$setting"
    if (settingRange != null) result += "settingRange=$settingRange"
    if (notifyProcess != null) result += "notifyProcess=$notifyProcess"
    if (notifyResult != null) result += "notifyResult=$notifyResult"
    return result.joinToString(prefix = "MumuOperate{", separator = ", ", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<MumuOperate> = MumuOperateAdapter(
      fieldEncoding = FieldEncoding.LENGTH_DELIMITED,
      type = MumuOperate::class,
      syntax = Syntax.PROTO_3,
      identity = null
    )
  }
}
