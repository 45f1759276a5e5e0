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
        // Each point gets fixed contact values: a 2.0 by 2.0 ellipse, zero angle and zero
        // pressure. Only id and coordinates come from the caller.
        val touchPoints = points.map { point ->
            TouchEventPoint(
                point_id = point.pointId,
                point_x = point.pointX,
                point_y = point.pointY,
                point_major = 2.0f,  // 接触椭圆的长轴长度
                point_minor = 2.0f,  // 接触椭圆的短轴长度
                point_angle = 0f,  // 接触椭圆的方向
                point_pressure = 0f,  // 压力
                platform_data = ByteString.EMPTY
            )
        }

        val touchEvent = TouchEvent(
            type = type,
            points = touchPoints,
            platform_data = ByteString.EMPTY
        )

        // Copies the base message so its own fields stay and only the input event is added.
        return baseMessage.copy(
            input_event = InputEvent(
                touch_event = touchEvent,
                platform_data = ByteString.EMPTY
            )
        )
    }
}
