/*
 * Holds endpoint, user, token and project credentials as strings; data-class equality and copy
 * cover all five fields.
 */
package app.tracking

data class AppConfig(
    val proximaUrl: String,
    val proximaUser: String,
    val proximaToken: String,
    val projectName: String,
    val projectSecret: String,
)
