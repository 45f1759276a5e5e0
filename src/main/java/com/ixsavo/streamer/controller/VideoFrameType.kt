/*
 * Frame source kinds carried in VideoContent.type.
 */
package com.ixsavo.streamer.controller

enum class VideoFrameType {
    TYPE_UNSPECIFIC,
    TYPE_SCREEN,
    TYPE_WIDOW_CAPTURE,
    TYPE_MUMU_EMULATOR;
}
