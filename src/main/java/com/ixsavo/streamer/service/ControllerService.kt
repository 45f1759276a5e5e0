package com.ixsavo.streamer.service

/**
 * File-private tag, separate from ControlledService's TAG member.
 */
private const val TAG = "ControllerService"
