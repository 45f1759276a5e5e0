/*
 * Converts Screen to and from protobuf bytes for its twelve tagged fields. encodedSize, the
 * forward encode and the reverse encode share one rule. Each field is written only when it differs
 * from its proto3 default: 0, false, 0.0, an empty string, ScreenType_Physics, ChooseType_UNKNOWN
 * or null. encodedSize must add up exactly the bytes the encoders write. decode starts every field
 * at those same defaults, so an omitted field reads back unchanged. Unrecognized tags and unknown
 * enum numbers go into unknownFields, which both encoders place after the known fields.
 */
package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ReverseProtoWriter
import kotlin.reflect.KClass

internal class ScreenAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  identity: Any?) : ProtoAdapter<Screen>(fieldEncoding, type, null, syntax, identity as Screen?) {
    // No field of Screen is redacted.
    override fun redact(value: Screen): Screen = value

  /**
   * The count starts from the raw length of unknownFields because both encoders copy those bytes
   * out unchanged.
   */
  override fun encodedSize(value: Screen): Int {
    var size = value.unknownFields.size

    if (value.id != 0) {
      // For example, id = 1 costs 2 bytes, one tag byte plus one varint byte. A negative id costs
      // 11, since INT32 sign-extends it to a 10-byte varint.
      size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.id)
    }
    if (value.fps != 0) {
      size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.fps)
    }
    // This needs no default check: an empty list adds 0, and otherwise each element is sized with
    // its own tag 3.
    size += WinRect.ADAPTER.asRepeated().encodedSizeWithTag(3, value.resolutions)
    if (value.currentResolution != null) {
      size += WinRect.ADAPTER.encodedSizeWithTag(4, value.currentResolution)
    }
    // ScreenType_Physics counts as the default and is skipped. decode starts screenType at the
    // same constant, so the value round-trips.
    if (value.screenType != ScreenTypeConstants.ScreenType_Physics) {
      size += ScreenTypeConstants.ADAPTER.encodedSizeWithTag(5, value.screenType)
    }
    if (value.initResolution != null) {
      size += WinRect.ADAPTER.encodedSizeWithTag(6, value.initResolution)
    }
    if (value.isPrimaryScreen) {
      // Only true reaches this line, and it costs 2 bytes.
      size += ProtoAdapter.BOOL.encodedSizeWithTag(7, value.isPrimaryScreen)
    }
    // Calling equals on the Double compares bits, so 0.0 is skipped but -0.0 and NaN are written.
    // A written dpr costs 9 bytes: one tag byte plus 8 fixed bytes.
    if (!value.dpr.equals(0.0)) {
      size += ProtoAdapter.DOUBLE.encodedSizeWithTag(8, value.dpr)
    }
    if (value.dpiScale != null) {
      size += DpiScale.ADAPTER.encodedSizeWithTag(9, value.dpiScale)
    }
    // An empty name is skipped. For example, "abc" costs 5 bytes: a tag byte, a length byte of 3
    // and three UTF-8 bytes.
    if (value.displayName != "") {
      size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.displayName)
    }
    if (value.resolutionType != ChooseType.ChooseType_UNKNOWN) {
      size += ChooseType.ADAPTER.encodedSizeWithTag(11, value.resolutionType)
    }
    if (value.videoTrackIndex != 0) {
      size += ProtoAdapter.INT32.encodedSizeWithTag(12, value.videoTrackIndex)
    }
    return size
  }

  /**
   * Fields go out in ascending tag order, with value.unknownFields written last.
   */
  override fun encode(writer: ProtoWriter, value: Screen) {
    if (value.id != 0) {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id)
    }
    if (value.fps != 0) {
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.fps)
    }
    // An empty list writes nothing, so this line needs no guard.
    WinRect.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.resolutions)
    if (value.currentResolution != null) {
      WinRect.ADAPTER.encodeWithTag(writer, 4, value.currentResolution)
    }
    if (value.screenType != ScreenTypeConstants.ScreenType_Physics) {
      ScreenTypeConstants.ADAPTER.encodeWithTag(writer, 5, value.screenType)
    }
    if (value.initResolution != null) {
      WinRect.ADAPTER.encodeWithTag(writer, 6, value.initResolution)
    }
    if (value.isPrimaryScreen) {
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.isPrimaryScreen)
    }
    if (!value.dpr.equals(0.0)) {
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 8, value.dpr)
    }
    if (value.dpiScale != null) {
      DpiScale.ADAPTER.encodeWithTag(writer, 9, value.dpiScale)
    }
    if (value.displayName != "") {
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.displayName)
    }
    if (value.resolutionType != ChooseType.ChooseType_UNKNOWN) {
      ChooseType.ADAPTER.encodeWithTag(writer, 11, value.resolutionType)
    }
    if (value.videoTrackIndex != 0) {
      ProtoAdapter.INT32.encodeWithTag(writer, 12, value.videoTrackIndex)
    }
    // Unknown fields always go out after the known tags. Re-encoding a decoded Screen therefore
    // moves an unknown enum number for tag 5 or 11 behind field 12.
    writer.writeBytes(value.unknownFields)
  }

  /**
   * Same fields and conditions as f but in descending tag order, with value.unknownFields handed over first.
   * Keep j, f and g in step when a field is added.
   */
  override fun encode(writer: ReverseProtoWriter, value: Screen) {
    // ReverseProtoWriter fills its output from the end, so writing unknownFields first leaves them
    // last in the bytes, in the same layout the forward encoder makes.
    writer.writeBytes(value.unknownFields)
    if (value.videoTrackIndex != 0) {
      ProtoAdapter.INT32.encodeWithTag(writer, 12, value.videoTrackIndex)
    }
    if (value.resolutionType != ChooseType.ChooseType_UNKNOWN) {
      ChooseType.ADAPTER.encodeWithTag(writer, 11, value.resolutionType)
    }
    if (value.displayName != "") {
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.displayName)
    }
    if (value.dpiScale != null) {
      DpiScale.ADAPTER.encodeWithTag(writer, 9, value.dpiScale)
    }
    if (!value.dpr.equals(0.0)) {
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 8, value.dpr)
    }
    if (value.isPrimaryScreen) {
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.isPrimaryScreen)
    }
    if (value.initResolution != null) {
      WinRect.ADAPTER.encodeWithTag(writer, 6, value.initResolution)
    }
    if (value.screenType != ScreenTypeConstants.ScreenType_Physics) {
      ScreenTypeConstants.ADAPTER.encodeWithTag(writer, 5, value.screenType)
    }
    if (value.currentResolution != null) {
      WinRect.ADAPTER.encodeWithTag(writer, 4, value.currentResolution)
    }
    WinRect.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.resolutions)
    if (value.fps != 0) {
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.fps)
    }
    if (value.id != 0) {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id)
    }
  }

  override fun decode(reader: ProtoReader): Screen {
    // These starting values equal the defaults the encoders skip, so a field that was not written
    // decodes to the value it had.
    var id: Int = 0
    var fps: Int = 0
    // Starts empty, and each tag 3 occurrence appends one element, keeping wire order.
    var resolutions: ArrayList<WinRect> = ArrayList()
    var currentResolution: WinRect? = null
    var screenType: ScreenTypeConstants = ScreenTypeConstants.ScreenType_Physics
    var initResolution: WinRect? = null
    var isPrimaryScreen: Boolean = false
    var dpr: Double = 0.0
    var dpiScale: DpiScale? = null
    var displayName: String = ""
    var resolutionType: ChooseType = ChooseType.ChooseType_UNKNOWN
    var videoTrackIndex: Int = 0
    // The token from reader.beginMessage() is passed back to reader.S once the loop ends.
    val token = reader.beginMessage()
    while (true) {
      // nextTag returns -1 at the end of this message. Any other tag is dispatched below.
      val tag = reader.nextTag()
      when (tag) {
        -1 -> break
        // A repeated scalar tag overwrites the earlier value, so the last occurrence wins.
        1 -> id = ProtoAdapter.INT32.decode(reader)
        2 -> fps = ProtoAdapter.INT32.decode(reader)
        3 -> resolutions.add(WinRect.ADAPTER.decode(reader))
        // A second tag 4 replaces the earlier WinRect instead of combining with it, and tags 6 and
        // 9 behave the same way.
        4 -> currentResolution = WinRect.ADAPTER.decode(reader)
        5 -> try {
          screenType = ScreenTypeConstants.ADAPTER.decode(reader)
        }
        catch (e: ProtoAdapter.EnumConstantNotFoundException) {
          // A number with no ScreenTypeConstants entry leaves screenType at ScreenType_Physics.
          // The raw number is kept in unknownFields as a varint, so encode writes it back.
          reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
        }
        6 -> initResolution = WinRect.ADAPTER.decode(reader)
        7 -> isPrimaryScreen = ProtoAdapter.BOOL.decode(reader)
        8 -> dpr = ProtoAdapter.DOUBLE.decode(reader)
        9 -> dpiScale = DpiScale.ADAPTER.decode(reader)
        10 -> displayName = ProtoAdapter.STRING.decode(reader)
        11 -> try {
          resolutionType = ChooseType.ADAPTER.decode(reader)
        }
        catch (e: ProtoAdapter.EnumConstantNotFoundException) {
          // Tag 11 is handled the same way, with resolutionType staying ChooseType_UNKNOWN.
          reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
        }
        12 -> videoTrackIndex = ProtoAdapter.INT32.decode(reader)
        else -> reader.readUnknownField(tag)
      }
    }
    // Collects the bytes kept by the readUnknownField and addUnknownField calls above, and the
    // Screen built below carries them.
    val unknownFields = reader.endMessageAndGetUnknownFields(token)
    // Named arguments are used, so the order here need not match the constructor's declaration
    // order.
    return Screen(
        id = id,
        fps = fps,
        resolutions = resolutions,
        currentResolution = currentResolution,
        screenType = screenType,
        initResolution = initResolution,
        isPrimaryScreen = isPrimaryScreen,
        dpr = dpr,
        dpiScale = dpiScale,
        displayName = displayName,
        resolutionType = resolutionType,
        videoTrackIndex = videoTrackIndex,
        unknownFields = unknownFields
    )
  }
}
