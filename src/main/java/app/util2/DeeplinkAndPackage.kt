/*
 * Pairs a deeplink with an optional package name, with equality by value.
 */
package app.util2

data class DeeplinkAndPackage(
    val deeplink: String,
    val packageName: String?
)
