package app.util2

import app.core.ServerConfig

/**
 * What the build fixes: version, store flavour and channel, and the crash-report address. The
 * environment follows the selected server, so a dev or custom server reports as "dev".
 */
object BuildConstants {
    private const val VERSION_NAME = "1.1.0"
    private const val FLAVOR = "google"
    private const val CHANNEL = "google"

    /** Crash reports go nowhere unless a DSN is set; this build has none, so Sentry stays off. */
    private const val SENTRY_DSN = ""

    val environment: Lazy<String> = lazy { if (ServerConfig.isProduction()) "production" else "dev" }

    /** The partner channel the install came through; builds that no partner ships carry the store channel. */
    @JvmField val thirdPartyChannel: Lazy<String> = lazy { CHANNEL }

    @JvmStatic fun versionName(): String = VERSION_NAME
    @JvmStatic fun getFlavor(): String = FLAVOR
    @JvmStatic fun getChannel(): String = CHANNEL
    @JvmStatic fun getSentryDsn(): String = SENTRY_DSN
}
