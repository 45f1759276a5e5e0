package security

import plugin.Plugin

/**
 * The "security" plugin: holds the store of each remote device's safety settings (the unlock
 * password and whether fingerprint unlock is on).
 */
class SecurityPlugin(name: String) : Plugin(name) {

    /**
     * Reading this before install() throws UninitializedPropertyAccessException.
     */
    lateinit var securityService: SecurityService

    override fun install() {
        super.install()
        securityService = SecurityService()
    }
}
