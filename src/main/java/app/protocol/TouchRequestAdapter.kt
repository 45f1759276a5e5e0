package app.protocol

import A0.E_2
import Nc.b_2
import Nc.f_2
import Nc.l_2
import Nc.m_2
import Nc.o_2
import Nc.p_2
import V4.d_2
import kotlin.reflect.KClass

class TouchRequestAdapter(
    fieldEncoding: f_2,
    typeClass: KClass<*>,
    syntax: p_2,
    obj: Any?
) : m_2<TouchEvent>(
    fieldEncoding,
    typeClass,
    syntax,
    obj
) {
    /**
     * eventType defaults to TOUCH_POINT_UNDEFINED and touchPoints to empty. Each tag-2 point is
     * appended in arrival order.
     */
    override fun d (reader: d_2): TouchEvent {
        var eventType: TouchEventType = TouchEventType.TOUCH_POINT_UNDEFINED
        val touchPoints = ArrayList<TouchEventPoint>()
        val beginMessage: Long = reader.Q()
        while (true) {
            val nextTag = (reader.d as b_2).g()
            if (nextTag != -1) {
                if (nextTag != 1) {
                    if (nextTag != 2) {
                        reader.e0(nextTag)
                    }
                    else {
                        touchPoints.add(TouchEventPoint.ADAPTER.d(reader))
                    }}else {
                    try {
                        eventType = TouchEventType.ADAPTER.d(reader)
                    }
                    catch (e: l_2)
                    {
                        // An unrecognised enum value is kept as an unknown varint field
                        reader.P(nextTag, e.d.toLong())
                    }
                }} else {
                return TouchEvent(eventType,touchPoints, reader.S(beginMessage))
            }
        }
    }

    override fun f( writer: E_2,  value: TouchEvent) {
        // TOUCH_POINT_UNDEFINED is not written, and the reader's default restores it. The points
        // list is always passed on.
        if (value.eventType !== TouchEventType.TOUCH_POINT_UNDEFINED) TouchEventType.ADAPTER.h( writer,1,
           value.eventType
        )
        TouchEventPoint.ADAPTER.b().h( writer, 2, value.touchPoints)
        writer.t(value.b())
    }

    /**
     * Reverse of f: b() first, then the tag-2 points, then tag 1.
     */
    override fun g( writer: o_2,  value: TouchEvent) {
        writer.d(value.b())
        TouchEventPoint.ADAPTER.b().i( writer, 2, value.touchPoints)
        if (value.eventType !== TouchEventType.TOUCH_POINT_UNDEFINED) TouchEventType.ADAPTER.i(
             writer,
            1,
            value.eventType
        )
    }

    /**
     * Counts tag 1 only under the same condition f writes it. The points list always counts.
     */
    override fun j(value: TouchEvent): Int {
        var encodedSize = value.b().e()
        if (value.eventType !== TouchEventType.TOUCH_POINT_UNDEFINED) encodedSize += TouchEventType.ADAPTER.k(
            1,
            value.eventType
        )
        return encodedSize +  TouchEventPoint.ADAPTER.b().k(2, value.touchPoints)
    }
}
