package app.analytics2

/** Gives a value read each time an analytics event is built (user id, channel, session id); null when unset. */
typealias SessionIdSupplier = () -> String?
