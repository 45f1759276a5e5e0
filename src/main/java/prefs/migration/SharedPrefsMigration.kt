package prefs.migration

import android.content.Context

/**
 * Migration for SharedPreferences.
 *
 * @param context Application context
 * @param sharedPreferencesName name of the SharedPreferences you're migrating
 * @param keysToMigrate Keys to migrate; [MIGRATE_ALL_KEYS] checks every stored key, an empty set never migrates.
 * @param shouldRunMigration Decides whether the migration may run for the given data.
 * @param migrate The migration code.
 */
class SharedPrefsMigration(
    private val context: Context,
    private val sharedPreferencesName: String,
    keysToMigrate: Set<String>,
    private val shouldRunMigration: suspend (Any?) -> Boolean,
    private val migrate: suspend (FullKeyboardConfigCompanion, Any?) -> Any?
) {

    /**
     * Opened lazily, so the preferences file is not read until a check first needs it.
     */
    private val prefs by lazy { context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE) }

    private val keysToMigrate = when {
        // Identity check: only the MIGRATE_ALL_KEYS instance itself means every key; an equal set
        // passed as a copy is treated as a fixed key list.
        keysToMigrate === MIGRATE_ALL_KEYS -> null
        else -> keysToMigrate.toMutableSet()
    }

    suspend fun shouldMigrate(oldVersion: Any?): Boolean {
        if (!shouldRunMigration(oldVersion)) return false
        return when (val keys = keysToMigrate) {
            // With all keys selected, the migration runs only if the file holds at least one
            // entry.
            null -> if (prefs.all.isNotEmpty()) true else false
            else -> when {
                keys.isNotEmpty() -> if (keys.any { prefs.contains(it) }) true else false
                else -> false
            }
        }
    }
}
