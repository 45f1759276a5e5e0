/*
 * Builds an input message holding one touch event of the given type, with one touch point for each
 * MultiTouchPoint.
 */
package app.action

import app.protocol.InputEvent
import app.protocol.Message2
import app.protocol.TouchEvent
import app.protocol.TouchEventPoint
import app.protocol.TouchEventType
import app.base.ComposeFunction
import okio.ByteString

/**
 * 触摸事件
 */
class TouchEventMessage(
    val type: TouchEventType,
    val points: List<MultiTouchPoint>
) : ComposeFunction() {

    override fun buildMessage(): Message2 {
        val baseMessage = super.buildMessage()
        // Points keep their order and ids, and every point gets the same fixed ellipse and zero
        // pressure, whatever the input.
        val touchPoints = points.map { point ->
            TouchEventPoint(
                id = point.pointId,
                x = point.pointX,
                y = point.pointY,
                radiusX = 2.0f,  // 接触椭圆的长轴长度
                radiusY = 2.0f,  // 接触椭圆的短轴长度
                angle = 0f,  // 接触椭圆的方向
                pressure = 0f,  // 压力
                unknownFields = ByteString.EMPTY
            )
        }

        val touchEvent = TouchEvent(
            eventType = type,
            touchPoints = touchPoints,
            unknownFields = ByteString.EMPTY
        )

        // copy keeps every field of the base message from super.buildMessage() and sets only
        // inputEvent, replacing any event it already had.
        return baseMessage.copy(
            inputEvent = InputEvent(
                touchEvent = touchEvent,
                unknownFields = ByteString.EMPTY
            )
        )
    }
}
