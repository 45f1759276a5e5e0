package app.flow

import android.content.Context
import android.content.res.Configuration
import androidx.compose.ui.platform.LocalContext
import app.state.Composer

/** LocalContext.current, read by a body in Compose's compiled form. */
fun rememberContext(composer: Composer): Context = composer.consume(LocalContext)

/**
 * LocalConfiguration.current, read by a body in Compose's compiled form: the configuration of the
 * composition's context.
 */
fun rememberConfiguration(composer: Composer): Configuration = rememberContext(composer).resources.configuration
