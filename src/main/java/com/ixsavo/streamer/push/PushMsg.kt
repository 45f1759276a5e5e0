/*
 * Sealed serializable root whose subclasses are told apart by their SerialName type tags.
 */
package com.ixsavo.streamer.push

import kotlinx.serialization.Serializable

@Serializable
sealed class PushMsg
