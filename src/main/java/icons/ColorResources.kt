package icons

import com.ixsavo.app.R

/**
 * The local pictures for the remote PC's mouse cursor kinds. The remote side names a cursor by its
 * Windows system cursor id (cursor_type, for example 32512 for the standard arrow); ids this app
 * has no picture for show the arrow.
 */
object ColorResources {

    /** Windows system cursor ids (the IDC_* values). */
    private const val ARROW = 32512L
    private const val IBEAM = 32513L
    private const val WAIT = 32514L
    private const val CROSS = 32515L
    private const val UP_ARROW = 32516L
    private const val SIZE_NWSE = 32642L
    private const val SIZE_NESW = 32643L
    private const val SIZE_WE = 32644L
    private const val SIZE_NS = 32645L
    private const val SIZE_ALL = 32646L
    private const val NO = 32648L
    private const val HAND = 32649L
    private const val APP_STARTING = 32650L
    private const val HELP = 32651L

    /** The drawable for the remote cursor with this Windows cursor id. */
    @JvmStatic
    fun pointerIcon(cursorId: Long): Int {
        return when (cursorId) {
            IBEAM -> R.drawable.ic_cursor_text
            WAIT, APP_STARTING -> R.drawable.ic_cursor_wait
            CROSS -> R.drawable.ic_cursor_cross
            SIZE_NWSE -> R.drawable.ic_cursor_resize_nwse
            SIZE_NESW -> R.drawable.ic_cursor_resize_nesw
            SIZE_WE -> R.drawable.ic_cursor_resize_we
            SIZE_NS, UP_ARROW -> R.drawable.ic_cursor_resize_ns
            SIZE_ALL -> R.drawable.ic_cursor_move
            NO -> R.drawable.ic_cursor_no
            HAND -> R.drawable.ic_cursor_hand
            ARROW, HELP -> R.drawable.ic_cursor_arrow
            else -> R.drawable.ic_cursor_arrow
        }
    }
}
