package work.constraints

import logging.Logger

/**
 * Log tag for the storage-not-low tracker, prefixed by Logger.tagWithPrefix.
 */
private val TAG = Logger.tagWithPrefix("StorageNotLowTracker")
