/*
 * Works out the app's locale once, when this object is first used, and publishes it as a read-only
 * flow. On Android 13 and later, a per-app locale reported by LocaleManager takes priority and is
 * saved under "key_language_tag". Otherwise the saved tag is used, and English is the last
 * fallback. The chosen locale becomes the JVM, platform and AppCompat default. wrapContext then
 * builds contexts whose configuration carries the flow's current value.
 */
package app.config2

import android.app.LocaleManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.provider.ProviderStore
import app.util2.ContextUtil
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object AppLocale {
    /**
     * Only the read-only view of the MutableStateFlow is exposed, so the value is fixed at
     * initialization.
     */
    val appLocale: StateFlow<Locale> = MutableStateFlow(
        ((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            (ContextUtil.appInstance.getSystemService(Context.LOCALE_SERVICE) as? LocaleManager)
                ?.applicationLocales?.get(0)?.also {
                    // Saving the tag lets the stored-tag branch below find the same locale
                    // whenever LocaleManager reports none.
                    ProviderStore.mmkvProvider.putText("key_language_tag", it.toLanguageTag())
                }
        } else null)
            ?: ProviderStore.mmkvProvider.getText("key_language_tag", null)?.let { Locale.forLanguageTag(it) }
            ?: Locale.ENGLISH)
            .also { localeDefault ->
                Locale.setDefault(localeDefault)
                LocaleList.setDefault(LocaleList.forLanguageTags(localeDefault.toLanguageTag()))
                AppCompatDelegate.setApplicationLocales(
                    LocaleListCompat.forLanguageTags(localeDefault.toLanguageTag())
                )
            }
    ).asStateFlow()

    /** The same flow as [appLocale], for the Java readers. */
    @JvmField
    val localeFlow: StateFlow<Locale> = appLocale

    /** Where the app's resources are brought up to the current locale: the main thread. */
    val dispatcher: kotlinx.coroutines.CoroutineDispatcher get() = kotlinx.coroutines.Dispatchers.Main

    /** The same as [wrapContext]. */
    fun wrap(context: Context): Context = wrapContext(context)

    fun wrapContext(context: Context): Context {
        val baseLocale = appLocale.value
        val resources = context.resources
        val configuration = resources.configuration
        // The configuration is copied so that the context's own Configuration object is not edited
        // in place.
        return context.createConfigurationContext(Configuration(configuration).apply {
            setLocale(baseLocale)
            // This also pushes the locale into the passed context's resources, before setLocales
            // narrows the copy's list to just the base locale.
            resources.updateConfiguration(this, resources.displayMetrics)
            setLocales(LocaleList(baseLocale))
        })
    }
}
