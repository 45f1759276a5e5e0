/*
 * Builds a private log tag by prefixing the broadcast receiver constraint tracker name.
 */
package work.constraints

import androidx.work.Logger

private val TAG: String = Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
