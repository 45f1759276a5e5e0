/*
 * Installs the streamer plugin. It sets up the WebRTC context with the application and copies the
 * bundled config asset into place when none exists. It then initializes Streamer, records and logs
 * its version, and creates the controller and controlled services. The lateinit properties can be
 * read only after install() has run; reading them earlier throws.
 */
package com.ixsavo.streamer

import app.util2.ContextUtil
import com.ixsavo.streamer.api.IPluginStreamer
import com.ixsavo.streamer.api.service.IControlledService
import com.ixsavo.streamer.api.service.IControllerService
import com.ixsavo.streamer.service.ControlledService
import com.ixsavo.streamer.service.ControllerService
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.stacktrace.Logger2 as LogConfig
import org.webrtc.ContextUtils
import plugin.Plugin
import java.io.File

class PluginStreamer : Plugin("streamer"), IPluginStreamer {

    override lateinit var controlledService: IControlledService
    override lateinit var controllerService: IControllerService
    override lateinit var streamerVersion: String

    private val TAG = "PluginStreamer"

    override fun install() {
        super.install()
        ContextUtils.initialize(ContextUtil.getApplication())
        with(Streamer) {
            // The copy happens only when the config file is absent, so an existing file and any
            // edits to it are kept across later installs.
            if (!configFile.exists()) {
                // 复制streamer配置文件到 files/streamer_config/
                runBlocking(Dispatchers.IO) {
                    ContextUtil.getApplication().assets.open(STREAMER_CONFIG_FILE_NAME).use {
                        val bytes = it.readBytes()
                        val streamerConfigDir =
                            ContextUtil.getApplication().filesDir.absolutePath + "/streamer_config/"
                        File("$streamerConfigDir/$STREAMER_CONFIG_FILE_NAME").apply { parentFile?.mkdirs() }.writeBytes(bytes)
                    }

                    // 移动streamer配置文件到 configFile
                    val sourceFilePath =
                        ContextUtil.getApplication().filesDir.absolutePath + "/streamer_config/" + STREAMER_CONFIG_FILE_NAME
                    val sourceFile = File(sourceFilePath)
                    // overwrite = true replaces whatever already sits at configFile; the staging
                    // copy is deleted afterwards.
                    sourceFile.copyTo(configFile, overwrite = true)
                    sourceFile.delete()
                }
            }

            init()
            streamerVersion = getVersion()
            Log.i("[${LogConfig.tagPrefix}][$TAG]", "streamer version: $streamerVersion")
        }
        controllerService = ControllerService()
        controlledService = ControlledService()
    }

}
