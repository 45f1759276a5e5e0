/*
 * Pairs a state string with an enabled flag, both read-only.
 */
package app.model2

class StateHolder(val state: String, val enabled: Boolean)
