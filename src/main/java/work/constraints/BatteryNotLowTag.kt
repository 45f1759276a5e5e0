package work.constraints

import logging.Logger

/**
 * Log tag for the battery-not-low tracker, prefixed by Logger.tagWithPrefix.
 */
private val TAG = Logger.tagWithPrefix("BatteryNotLowTracker")
