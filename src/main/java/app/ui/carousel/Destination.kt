package app.ui.carousel

import android.os.Bundle

/**
 * A page of the session's settings panel: the navigation id it opens and, if any, the arguments it
 * opens with.
 */
abstract class Destination(val destinationId: Int) {
    open fun getArguments(): Bundle? = null

    /** The arguments handed on with the navigation (arg_extra_params). */
    fun extraParams(): Bundle? = getArguments()
}
