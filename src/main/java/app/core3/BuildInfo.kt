/*
 * Reads version name, channel, environment and package name once, on first access; the cast throws
 * unless environment holds a String.
 */
package app.core3

import app.util2.BuildConstants
import app.util2.ContextUtil

object BuildInfo {
    val VERSION_NAME = BuildConstants.versionName()
    val CHANNEL = BuildConstants.getChannel()
    val ENVIRONMENT = BuildConstants.environment.value as String
    val PACKAGE_NAME = ContextUtil.getApplication().packageName
}
