package app.ui.settings

import app.ui.carousel.Destination
import com.ixsavo.app.R

/**
 * Destination of the toolbar's grouped settings page (the "more settings" page of the session
 * toolbar). Like the other settings destinations, every instance is equal to every other.
 */
class SettingsGroup : Destination(R.id.moreToolbarSettingsFragment) {
    override fun equals(other: Any?): Boolean = other is SettingsGroup

    override fun hashCode(): Int = SettingsGroup::class.java.name.hashCode()

    override fun toString(): String = "SettingsGroup"
}
