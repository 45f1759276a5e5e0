/*
 * Holds a name plus icon, title and description resource ids for one entry.
 */
package app.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class Config(
    val vkName: String,
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val descRes: Int
)
