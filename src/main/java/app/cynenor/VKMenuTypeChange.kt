/*
 * Carries one menu type string; instances are equal when the strings match.
 */
package app.cynenor

data class VKMenuTypeChange(val menuType: String)
