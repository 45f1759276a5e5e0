package com.tencent.mmkv;

/** Stand-in for MMKV's log level (see MMKV.java): the levels MMKV.initialize takes. */
public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
