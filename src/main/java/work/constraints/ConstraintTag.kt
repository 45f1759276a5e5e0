/*
 * Builds a private log tag by prefixing the constraint tracker name.
 */
package work.constraints

import androidx.work.Logger

private val TAG = Logger.tagWithPrefix("ConstraintTracker")
