/*
 * Holds one shared index constant, typeIndex, which is zero.
 */
package app.media.fetch

internal object FPConstants {
    const val typeIndex = 0
}
