/*
 * Holds an immutable description of one screen: an id, fps, a list of WinRect resolutions with
 * optional current and initial ones, two enum values, a primary flag, dpr, an optional DpiScale, a
 * display name and a video track index. ScreenAdapter, exposed as ADAPTER, reads and writes it as
 * bytes, and its decode builds a Screen through this constructor with default values for absent
 * fields. equals and hashCode cover every field plus unknownFields. hashCode caches its result in
 * the Message base's hashCode field, and toString prints every field except unknownFields.
 */
package app.protocol

import okio.ByteString
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import java.util.ArrayList

class Screen(
  id: Int,
  fps: Int,
  resolutions: ArrayList<WinRect>,
  currentResolution: WinRect?,
  screenType: ScreenTypeConstants,
  initResolution: WinRect?,
  isPrimaryScreen: Boolean,
  dpr: Double,
  dpiScale: DpiScale?,
  displayName: String,
  resolutionType: ChooseType,
  videoTrackIndex: Int,
  unknownFields: ByteString,
) : Message<Screen, Nothing>(ADAPTER, unknownFields) {
  /**
   * Every call throws AssertionError because the Nothing type argument gives Screen no builder.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  val id: Int

  val fps: Int

  /**
   * Exposed as List even though the constructor takes an ArrayList, and assigned in init from
   * immutableCopyOf rather than from the argument itself.
   */
  val resolutions: List<WinRect>

  /**
   * null means absent. toString skips it and hashCode mixes in 0 for it, and the same holds for
   * initResolution and dpiScale.
   */
  val currentResolution: WinRect?

  val screenType: ScreenTypeConstants

  val initResolution: WinRect?

  val isPrimaryScreen: Boolean

  val dpr: Double

  val dpiScale: DpiScale?

  val displayName: String

  val resolutionType: ChooseType

  val videoTrackIndex: Int

  /**
   * Each val is assigned exactly once here. All of them are stored as given except resolutions,
   * which goes through immutableCopyOf.
   */
  init {
    this.id = id
    this.fps = fps
    this.currentResolution = currentResolution
    this.screenType = screenType
    this.initResolution = initResolution
    this.isPrimaryScreen = isPrimaryScreen
    this.dpr = dpr
    this.dpiScale = dpiScale
    this.displayName = displayName
    this.resolutionType = resolutionType
    this.videoTrackIndex = videoTrackIndex
    this.resolutions = com.squareup.wire.internal.immutableCopyOf("resolutions", resolutions)
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Screen) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (fps != other.fps) return false
    // List equality compares WinRect elements position by position, so the same resolutions in a
    // different order make two screens unequal.
    if (resolutions != other.resolutions) return false
    if (currentResolution != other.currentResolution) return false
    if (screenType != other.screenType) return false
    if (initResolution != other.initResolution) return false
    if (isPrimaryScreen != other.isPrimaryScreen) return false
    // dpr compares by its bits, matching hashCode, so 0.0 differs from -0.0 and a NaN equals
    // another NaN.
    if (dpr.toBits() != other.dpr.toBits()) return false
    if (dpiScale != other.dpiScale) return false
    if (displayName != other.displayName) return false
    if (resolutionType != other.resolutionType) return false
    if (videoTrackIndex != other.videoTrackIndex) return false
    return true
  }

  /**
   * Cached in hashCode, where 0 means not computed. The field order here fixes the value, e.g. id then
   * fps: (h*37 + id)*37 + fps for Int fields.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + fps.hashCode()
      result = result * 37 + resolutions.hashCode()
      result = result * 37 + (currentResolution?.hashCode() ?: 0)
      result = result * 37 + screenType.hashCode()
      result = result * 37 + (initResolution?.hashCode() ?: 0)
      result = result * 37 + isPrimaryScreen.hashCode()
      // Double.hashCode() XORs the two halves of the value's bits, so values that pass the toBits
      // check in equals also hash alike.
      result = result * 37 + dpr.hashCode()
      result = result * 37 + (dpiScale?.hashCode() ?: 0)
      result = result * 37 + displayName.hashCode()
      result = result * 37 + resolutionType.hashCode()
      result = result * 37 + videoTrackIndex.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "id=$id"
    result += "fps=$fps"
    // Empty resolutions and null optional fields are left out of the text, while scalars and enums
    // always appear, even at their default values.
    if (resolutions.isNotEmpty()) result += "resolutions=$resolutions"
    if (currentResolution != null) result += "currentResolution=$currentResolution"
    result += "screenType=$screenType"
    if (initResolution != null) result += "initResolution=$initResolution"
    result += "isPrimaryScreen=$isPrimaryScreen"
    result += "dpr=$dpr"
    if (dpiScale != null) result += "dpiScale=$dpiScale"
    result += "displayName=${com.squareup.wire.internal.sanitize(displayName)}"
    result += "resolutionType=$resolutionType"
    result += "videoTrackIndex=$videoTrackIndex"
    return result.joinToString(separator = ", ", prefix = "Screen{", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Screen> = ScreenAdapter(
      fieldEncoding = FieldEncoding.LENGTH_DELIMITED,
      type = Screen::class,
      syntax = Syntax.PROTO_3,
      identity = null
    )
  }
}
