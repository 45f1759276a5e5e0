package app.device2

import app.obnodex.boot.ObnoDexPlugin
import cloudpcplugin.ObnoDexConfigStore

/** The cloud PC limits known to the app, kept beside the cloud PC plugin. */
internal fun ObnoDexPlugin.configStore(): ObnoDexConfigStore = ObnoDexConfigStore.shared
