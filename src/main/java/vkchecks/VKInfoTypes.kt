package vkchecks

import app.virtualkey.VirtualKey
import vkmodel.LOCAL_KEY_LABELS

/** Checks on an editor key. */
object VKInfoTypes {
    /** A function key the app handles itself; only one of each label may be placed. */
    fun isUniqueFunctionKey(key: VirtualKey): Boolean = key.label in LOCAL_KEY_LABELS
}
