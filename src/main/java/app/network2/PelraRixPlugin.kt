package app.network2

import plugin.Plugin

/**
 * The "pelrarix" plugin: holds the key-plan service (plans cached in files/vk_plan and the local
 * table pelraRixIndex) that the screen reads when a session starts.
 */
class PelraRixPlugin(name: String) : Plugin(name) {

    /**
     * Reading this before install() throws UninitializedPropertyAccessException.
     */
    lateinit var pelraRixService: PelraRixService

    override fun install() {
        super.install()
        pelraRixService = PelraRixService()
    }
}
