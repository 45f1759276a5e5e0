/*
 * Proto3 adapter that converts ReportQosStats to and from wire bytes; its eight fields are encoder
 * type and capture type as strings, a probe rate, a video quality enum and four bitrates as INT64.
 * decode fills locals from whatever tags arrive, while encode, the reverse encode and encodedSize
 * share one presence rule, so a field equal to its default is left off the wire and reads back as
 * that default. Unknown tags are kept as raw bytes and written after the known fields.
 */
package app.protocol

import com.squareup.wire.ProtoWriter
import com.squareup.wire.ProtoReader
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.reflect.KClass

class VideoParamsAdapter(
  fieldEncoding: FieldEncoding,
  type: KClass<*>,
  syntax: Syntax,
  typeUrl: String?
) : ProtoAdapter<ReportQosStats>(fieldEncoding, type, typeUrl, syntax, null) {
    // No field of ReportQosStats is redacted.
    override fun redact(value: ReportQosStats): ReportQosStats = value

  /**
   * Locals start at the proto3 defaults so a missing field needs no special case; when a tag
   * appears twice, the later value overwrites the earlier.
   */
  override fun decode(reader: ProtoReader): ReportQosStats {
    var encoderType: String = ""
    var captureType: String = ""
    var probeBps: Long = 0L
    var videoQuality: VideoQuality = VideoQuality.VideoQuality_UNKNOWN
    var fastBitrate: Long = 0L
    var generalBitrate: Long = 0L
    var hdBitrate: Long = 0L
    var blurayBitrate: Long = 0L
    val unknownFields = reader.forEachTag { tag -> when (tag) {
      1 -> encoderType = ProtoAdapter.STRING.decode(reader)
      2 -> captureType = ProtoAdapter.STRING.decode(reader)
      3 -> probeBps = ProtoAdapter.INT64.decode(reader)
      // An unknown quality number leaves videoQuality at VideoQuality_UNKNOWN and is saved as an
      // unknown varint on tag 4, so a later encode still emits it after the known fields.
      4 -> try { videoQuality = VideoQuality.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException)
          {
        reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
      }
      5 -> fastBitrate = ProtoAdapter.INT64.decode(reader)
      6 -> generalBitrate = ProtoAdapter.INT64.decode(reader)
      7 -> hdBitrate = ProtoAdapter.INT64.decode(reader)
      8 -> blurayBitrate = ProtoAdapter.INT64.decode(reader)
      else -> reader.readUnknownField(tag)
    } }
    return ReportQosStats(
      encoderType = encoderType,
      captureType = captureType,
      probeBps = probeBps,
      videoQuality = videoQuality,
      fastBitrate = fastBitrate,
      generalBitrate = generalBitrate,
      hdBitrate = hdBitrate,
      blurayBitrate = blurayBitrate,
      unknownFields = unknownFields
    )
  }

  /**
   * Writes fields 1 through 8 and then unknown fields; these checks must stay in step with
   * encodedSize, or a length prefix computed from it would not match the bytes written.
   */
  override fun encode(writer: ProtoWriter, `value`: ReportQosStats) {
    if (value.encoderType != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.encoderType)
    if (value.captureType != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.captureType)
    if (value.probeBps != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.probeBps)
    if (value.videoQuality != VideoQuality.VideoQuality_UNKNOWN) VideoQuality.ADAPTER.encodeWithTag(writer,
        4, value.videoQuality)
    if (value.fastBitrate != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.fastBitrate)
    if (value.generalBitrate != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6,
        value.generalBitrate)
    if (value.hdBitrate != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.hdBitrate)
    if (value.blurayBitrate != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8,
        value.blurayBitrate)
    writer.writeBytes(value.unknownFields)
  }

  /**
   * Prepends, so the order runs from unknown fields down to tag 1 to produce the same layout as
   * the forward encode.
   */
  override fun encode(writer: ReverseProtoWriter, `value`: ReportQosStats) {
    writer.writeBytes(value.unknownFields)
    if (value.blurayBitrate != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8,
        value.blurayBitrate)
    if (value.hdBitrate != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.hdBitrate)
    if (value.generalBitrate != 0L)
        ProtoAdapter.INT64.encodeWithTag(writer, 6, value.generalBitrate)
    if (value.fastBitrate != 0L)
        ProtoAdapter.INT64.encodeWithTag(writer, 5, value.fastBitrate)
    if (value.videoQuality != VideoQuality.VideoQuality_UNKNOWN)
        VideoQuality.ADAPTER.encodeWithTag(writer, 4, value.videoQuality)
    if (value.probeBps != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.probeBps)
    if (value.captureType != "")
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.captureType)
    if (value.encoderType != "")
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.encoderType)
  }

  /**
   * For example probeBps 300 adds 3 bytes (one tag byte and a two-byte varint), encoderType "abc"
   * adds 5 (tag, length and three bytes), and any negative bitrate adds 11 because INT64 negatives
   * take a 10-byte varint.
   */
  override fun encodedSize(`value`: ReportQosStats): Int {
    var size = value.unknownFields.size
    if (value.encoderType != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.encoderType)
    if (value.captureType != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.captureType)
    if (value.probeBps != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.probeBps)
    if (value.videoQuality != VideoQuality.VideoQuality_UNKNOWN) size +=
        VideoQuality.ADAPTER.encodedSizeWithTag(4, value.videoQuality)
    if (value.fastBitrate != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.fastBitrate)
    if (value.generalBitrate != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(6,
        value.generalBitrate)
    if (value.hdBitrate != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(7, value.hdBitrate)
    if (value.blurayBitrate != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(8,
        value.blurayBitrate)
    return size
  }
}
