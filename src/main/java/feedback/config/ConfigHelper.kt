package feedback.config

import app.media.fetch.FPConfig
import app.media.fetch.FeedbackUploader
import feedback.FeedbackClientConfig

/**
 * The feedback page's attachment options: the client config that uploads go through, and its
 * file picker configuration for picked images.
 */
class ConfigHelper(val clientConfig: FeedbackClientConfig) {

    /** The cached image upload config, fetched from the feedback host when none is cached. */
    suspend fun load(): FPConfig? {
        clientConfig.findFpConfig(IMAGE_TYPE)?.let { return it }
        val fetched = FeedbackUploader.fetchFpToken(clientConfig, "/v1/filepicker/token/", IMAGE_TYPE)
            ?: return null
        clientConfig.saveFpConfig(fetched)
        return fetched
    }

    private companion object {
        const val IMAGE_TYPE = "user_image"
    }
}
