package app.options

import android.content.res.Resources

/** A group of choices for a dropdown, each named by a string resource. */
class OptionGroup(val labelIds: List<Int>) {
    /** The choices' labels in the current configuration, in order. */
    fun toLabels(resources: Resources): List<String> = labelIds.map { resources.getString(it) }
}
