package app.device.model2

/** The pinned-apps reply of a device under the name the pinned-app loader reads it by. */
typealias AuthenticationCryptoResult = PinnedAppResp
