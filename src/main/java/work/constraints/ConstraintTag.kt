package work.constraints

import logging.Logger

/**
 * Log tag for ConstraintTracker messages, built with the common Logger prefix.
 */
private val TAG = Logger.tagWithPrefix("ConstraintTracker")
