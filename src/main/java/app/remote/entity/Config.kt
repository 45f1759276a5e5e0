/*
 * Holds one key and value pair, both kept as plain strings.
 */
package app.remote.entity

data class Config(val key: String, val value: String)
