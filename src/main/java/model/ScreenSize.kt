package model

/** A screen or picture size in pixels. */
data class ScreenSize(val width: Int, val height: Int)
