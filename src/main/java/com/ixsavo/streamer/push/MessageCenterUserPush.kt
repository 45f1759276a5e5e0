/*
 * Payload-free push message matched by the "message_center_user_push" tag; only its type carries
 * meaning.
 */
package com.ixsavo.streamer.push

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("message_center_user_push")
class MessageCenterUserPush : PushMsg()
