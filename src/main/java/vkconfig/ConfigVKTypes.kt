package vkconfig

import app.pelrarix.model.ConfigVKInfo
import vkmodel.isLocalKey

/** Checks on a stored key config entry. */
object ConfigVKTypes {
    /** A function key the app handles itself; only one of each label may be placed. */
    fun isUniqueFunctionKey(config: ConfigVKInfo): Boolean = isLocalKey(config)
}
