package app.protocol

import kotlin.reflect.KClass

/**
 * Encodes and decodes Screen as proto3. A field at its default (0, false, 0.0, "", null,
 * ScreenType_Physics, ChooseType_UNKNOWN) is left off the wire. d starts from those same defaults,
 * so a skipped field reads back unchanged.
 */
internal class ScreenAdapter(
  fieldEncoding: Nc.f_2,
  type: KClass<*>,
  syntax: Nc.p_2,
  identity: Any?) : Nc.m_2<Screen>(fieldEncoding, type, syntax, identity) {
  /**
   * Must skip exactly the fields that f and g skip, or the size returned here will not match the
   * bytes written.
   */
  override fun j(value: Screen): Int {
    var size = value.b().e()

    if (value.id != 0) {
      size += Nc.m_2.h.k(1, value.id)
    }
    if (value.fps != 0) {
      size += Nc.m_2.h.k(2, value.fps)
    }
    // Field 3 is repeated and is handed to the list form even when resolutions is empty.
    size += WinRect.ADAPTER.b().k(3, value.resolutions)
    if (value.currentResolution != null) {
      size += WinRect.ADAPTER.k(4, value.currentResolution)
    }
    if (value.screenType != ScreenTypeConstants.ScreenType_Physics) {
      size += ScreenTypeConstants.ADAPTER.k(5, value.screenType)
    }
    if (value.initResolution != null) {
      size += WinRect.ADAPTER.k(6, value.initResolution)
    }
    if (value.isPrimaryScreen) {
      size += Nc.m_2.g.k(7, value.isPrimaryScreen)
    }
    // Double.equals, unlike ==, treats -0.0 as distinct from 0.0. A negative zero is still counted
    // and written, while a positive zero is dropped.
    if (!value.dpr.equals(0.0)) {
      size += Nc.m_2.o.k(8, value.dpr)
    }
    if (value.dpiScale != null) {
      size += DpiScale.ADAPTER.k(9, value.dpiScale)
    }
    if (value.displayName != "") {
      size += Nc.m_2.q.k(10, value.displayName)
    }
    if (value.resolutionType != ChooseType.ChooseType_UNKNOWN) {
      size += ChooseType.ADAPTER.k(11, value.resolutionType)
    }
    if (value.videoTrackIndex != 0) {
      size += Nc.m_2.h.k(12, value.videoTrackIndex)
    }
    return size
  }

  /**
   * Fields go out in ascending tag order, with value.b() written last.
   */
  override fun f(writer: A0.E_2, value: Screen) {
    if (value.id != 0) {
      Nc.m_2.h.h(writer, 1, value.id)
    }
    if (value.fps != 0) {
      Nc.m_2.h.h(writer, 2, value.fps)
    }
    WinRect.ADAPTER.b().h(writer, 3, value.resolutions)
    if (value.currentResolution != null) {
      WinRect.ADAPTER.h(writer, 4, value.currentResolution)
    }
    if (value.screenType != ScreenTypeConstants.ScreenType_Physics) {
      ScreenTypeConstants.ADAPTER.h(writer, 5, value.screenType)
    }
    if (value.initResolution != null) {
      WinRect.ADAPTER.h(writer, 6, value.initResolution)
    }
    if (value.isPrimaryScreen) {
      Nc.m_2.g.h(writer, 7, value.isPrimaryScreen)
    }
    if (!value.dpr.equals(0.0)) {
      Nc.m_2.o.h(writer, 8, value.dpr)
    }
    if (value.dpiScale != null) {
      DpiScale.ADAPTER.h(writer, 9, value.dpiScale)
    }
    if (value.displayName != "") {
      Nc.m_2.q.h(writer, 10, value.displayName)
    }
    if (value.resolutionType != ChooseType.ChooseType_UNKNOWN) {
      ChooseType.ADAPTER.h(writer, 11, value.resolutionType)
    }
    if (value.videoTrackIndex != 0) {
      Nc.m_2.h.h(writer, 12, value.videoTrackIndex)
    }
    writer.t(value.b())
  }

  /**
   * Same fields and conditions as f but in descending tag order, with value.b() handed over first.
   * Keep j, f and g in step when a field is added.
   */
  override fun g(writer: Nc.o_2, value: Screen) {
    writer.d(value.b())
    if (value.videoTrackIndex != 0) {
      Nc.m_2.h.i(writer, 12, value.videoTrackIndex)
    }
    if (value.resolutionType != ChooseType.ChooseType_UNKNOWN) {
      ChooseType.ADAPTER.i(writer, 11, value.resolutionType)
    }
    if (value.displayName != "") {
      Nc.m_2.q.i(writer, 10, value.displayName)
    }
    if (value.dpiScale != null) {
      DpiScale.ADAPTER.i(writer, 9, value.dpiScale)
    }
    if (!value.dpr.equals(0.0)) {
      Nc.m_2.o.i(writer, 8, value.dpr)
    }
    if (value.isPrimaryScreen) {
      Nc.m_2.g.i(writer, 7, value.isPrimaryScreen)
    }
    if (value.initResolution != null) {
      WinRect.ADAPTER.i(writer, 6, value.initResolution)
    }
    if (value.screenType != ScreenTypeConstants.ScreenType_Physics) {
      ScreenTypeConstants.ADAPTER.i(writer, 5, value.screenType)
    }
    if (value.currentResolution != null) {
      WinRect.ADAPTER.i(writer, 4, value.currentResolution)
    }
    WinRect.ADAPTER.b().i(writer, 3, value.resolutions)
    if (value.fps != 0) {
      Nc.m_2.h.i(writer, 2, value.fps)
    }
    if (value.id != 0) {
      Nc.m_2.h.i(writer, 1, value.id)
    }
  }

  override fun d(reader: V4.d_2): Screen {
    var id: Int = 0
    var fps: Int = 0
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
    // The token from reader.Q() is passed back to reader.S once the loop ends.
    val token = reader.Q()
    while (true) {
      // A tag of -1 ends the message. Tags with no case go to reader.e0.
      val tag = (reader.d as Nc.b_2).g()
      when (tag) {
        -1 -> break
        1 -> id = Nc.m_2.h.d(reader)
        2 -> fps = Nc.m_2.h.d(reader)
        // Each occurrence of field 3 appends one element, so list order follows wire order.
        3 -> resolutions.add(WinRect.ADAPTER.d(reader))
        4 -> currentResolution = WinRect.ADAPTER.d(reader)
        // An Nc.l_2 from the enum adapter does not fail the whole message. The tag and e.d are
        // passed to reader.P, and screenType keeps its default. Field 11 is handled the same way.
        5 -> try {
          screenType = ScreenTypeConstants.ADAPTER.d(reader)
        }
        catch (e: Nc.l_2) {
          reader.P(tag, e.d.toLong())
        }
        6 -> initResolution = WinRect.ADAPTER.d(reader)
        7 -> isPrimaryScreen = Nc.m_2.g.d(reader)
        8 -> dpr = Nc.m_2.o.d(reader)
        9 -> dpiScale = DpiScale.ADAPTER.d(reader)
        10 -> displayName = Nc.m_2.q.d(reader)
        11 -> try {
          resolutionType = ChooseType.ADAPTER.d(reader)
        }
        catch (e: Nc.l_2) {
          reader.P(tag, e.d.toLong())
        }
        12 -> videoTrackIndex = Nc.m_2.h.d(reader)
        else -> reader.e0(tag)
      }
    }
    val unknownFields = reader.S(token)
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
