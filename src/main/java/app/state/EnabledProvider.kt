package app.state

/** Says whether the feature it stands for is switched on at the moment it is asked. */
interface EnabledProvider {
    fun isEnabled(): Boolean
}
