/*
 * Builds a private log tag by prefixing the storage-not-low tracker name.
 */
package work.constraints

import androidx.work.Logger

private val TAG = Logger.tagWithPrefix("StorageNotLowTracker")
