package app.util2

import android.content.res.Configuration

/** True while the configuration is landscape. */
fun Configuration.isLandscape(): Boolean = orientation == Configuration.ORIENTATION_LANDSCAPE

/**
 * True when the screen the views are laid out for differs between [old] and [new]: another
 * orientation or another size in dp (rotation, a fold opening, a window resize).
 */
fun screenChanged(old: Configuration, new: Configuration): Boolean =
    old.orientation != new.orientation ||
        old.screenWidthDp != new.screenWidthDp ||
        old.screenHeightDp != new.screenHeightDp
