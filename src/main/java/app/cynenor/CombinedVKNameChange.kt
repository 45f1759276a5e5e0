/*
 * Carries a list of edit parameters; equality compares list elements pairwise.
 */
package app.cynenor

data class CombinedVKNameChange(val editParams: List<*>)
