package com.ixsavo.streamer.push

import kotlinx.serialization.Serializable

/** 未识别的消息类型。 */
@Serializable
object UnknownPushMsg : PushMsg()
