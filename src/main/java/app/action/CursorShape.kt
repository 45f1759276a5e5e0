package app.action

import app.core3.Point
import app.protocol.SystemStateChange

/**
 * 鼠标形状
 */
class CursorShape : AbstractSystemChangeHandler() {
    @JvmField
    var start: Point? = null
    @JvmField
    var end: Point? = null
    @JvmField
    var data: ByteArray? = null
    @JvmField
    var timestamp2: Long = 0L

    override fun onSystemStateChange(systemStateChange: SystemStateChange) {
        systemStateChange.cursorShape?.let { record ->
            start = Point(record.posX, record.posY)
            // End holds the cursor's width and height, not a second position.
            end = Point(record.width, record.height)
            data = record.byteValue.toByteArray()
            timestamp2 = record.cursorType.toLong()
        }
    }

    /**
     * A cursor_type of -1 marks an unset shape; the initial 0 does not count as unset.
     */
    /** The cursor type id (a Windows IDC id), drawn from the app's own cursor icons when no bitmap came (s5alla). */
    val legacyId: Long
        get() = timestamp2

    fun isUnset(): Boolean {
        return timestamp2 == -1L
    }
}
