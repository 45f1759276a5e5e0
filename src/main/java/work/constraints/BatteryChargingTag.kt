package work.constraints

import logging.Logger

/**
 * Log tag for the battery charging tracker, prefixed by Logger.tagWithPrefix.
 */
private val TAG = Logger.tagWithPrefix("BatteryChrgTracker")
