package app.bridge.api

/**
 * A method the web pages may call through the JS bridge. Registries keep handlers keyed by
 * [methodName]; registering another handler with the same name replaces the earlier one.
 */
interface BridgeMethod {
    val methodName: String
}
