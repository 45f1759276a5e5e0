/*
 * Names the JVM facade class PushMsgKt and declares one private file-level string constant.
 */
@file:JvmName("PushMsgKt")

package com.ixsavo.streamer.push

private const val TAG = "PushUtil"
