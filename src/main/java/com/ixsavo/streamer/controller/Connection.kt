/*
 * Converts one decode capability into a protocol DecoderCap for a given codec.
 */
package com.ixsavo.streamer.controller

import app.protocol.ChromaFormat
import app.protocol.CodecTypeConstants
import app.protocol.DecoderCap
import app.util2.ContextUtil
import okio.ByteString

/**
 * An fps of 0 or below falls back to the device's maximum refresh rate.
 */
fun DecodeCapability.toDecoderCap(codecType: CodecTypeConstants): DecoderCap =
    DecoderCap(
        if (fps > 0) fps else ContextUtil.getMaxRefreshRate(),
        codecType,
        width,
        height,
        ChromaFormat.ChromaFormat_UNKNOWN,
        ByteString.EMPTY
    )
