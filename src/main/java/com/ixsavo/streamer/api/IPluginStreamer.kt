/*
 * Gives plugin callers one controlled-side service, one controller-side service and the streamer
 * version string.
 */
package com.ixsavo.streamer.api

import com.ixsavo.streamer.api.service.IControlledService
import com.ixsavo.streamer.api.service.IControllerService

interface IPluginStreamer {
    val controlledService: IControlledService
    val controllerService: IControllerService
    /**
     * streamer版本号
     */
    val streamerVersion: String
}
