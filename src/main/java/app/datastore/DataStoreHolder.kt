/*
 * Wraps a Preferences DataStore that is named by the given name and migrates SharedPreferences of
 * the same name, exposing it through blocking calls. Each method runs inside runBlocking, so the
 * calling thread waits until the read or write completes. edit uses a thread-local flag to reject
 * nested calls. readValue and readMap take only the first emission of the data flow, and
 * writeValue stores a Long under the given key.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking

class DataStoreHolder(context: Context, private val name: String) {
    /**
     * Per-thread flag that is true while an edit callback runs, so edit can refuse a nested call
     * on the same thread.
     */
    private val editing = ThreadLocal<Boolean>()
    /**
     * The delegate creates the DataStore for this name, and the migration copies the same-named
     * SharedPreferences when the store is first used.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = name,
        produceMigrations = { listOf(SharedPreferencesMigration(it, name)) },
    )
    private val dataStore: DataStore<Preferences> = context.dataStore

    /**
     * Initiate an edit transaction represented by the given callback.
     *
     * This function blocks until the edit is committed.
     *
     * Note: [edit] cannot be called recursively; doing so will throw an [IllegalStateException].
     */
    fun edit(transform: (MutablePreferences) -> Unit) {
        runBlocking {
            // This fails with IllegalStateException when the current thread is already inside an
            // edit callback.
            check(editing.get() != true)  {
                "Don't call JavaDataStorage.edit() from within an existing edit() callback.\n" +
                    "This causes deadlocks, and is generally indicative of a code smell.\n" +
                    "Instead, either pass around the initial `MutablePreferences` instance, " +
                    "or don't do everything in a single callback. "
            }
            try {
                editing.set(true)
                dataStore.edit { transform(it) }
            } finally {
                // Resetting the flag in finally keeps a throwing transform from leaving the thread
                // marked as editing.
                editing.set(false)
            }
        }
    }

    fun readValue(key: Preferences.Key<*>): Any {
        return runBlocking {
            // A missing key or an empty flow both give -1L, so a stored -1 cannot be told apart
            // from absence.
            dataStore.data.firstOrNull()?.get(key) ?: -1L
        }
    }

    fun readMap(): Map<Preferences.Key<*>, Any> {
        return runBlocking {
            dataStore.data.firstOrNull()?.asMap() ?: emptyMap()
        }
    }

    fun writeValue(key: Preferences.Key<*>, value: Long?) {
        runBlocking {
            dataStore.edit { preferences ->
                value?.let {
                    // The cast is unchecked, so the Long is written under the key whatever type
                    // the key declares.
                    @Suppress("UNCHECKED_CAST")
                    preferences[key as Preferences.Key<Long>] = it
                }
            }
        }
    }
}
