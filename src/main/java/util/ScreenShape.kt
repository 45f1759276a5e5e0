package util

import android.content.res.Configuration
import app.util2.isLandscape

/**
 * The layouts treat a landscape screen as a wide one (wider side padding, more columns), as the
 * transfer list does.
 */
fun isWideScreen(configuration: Configuration): Boolean = configuration.isLandscape()
