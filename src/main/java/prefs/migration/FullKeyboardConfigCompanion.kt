package prefs.migration

import android.content.SharedPreferences

// SharedPreferences together with the keys being migrated (null means all keys).
class FullKeyboardConfigCompanion(
    @Suppress("unused") val prefs: SharedPreferences,
    val keys: LinkedHashSet<String>?
)
