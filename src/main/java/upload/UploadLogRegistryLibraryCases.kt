package upload

// Library-internal cases of UploadLogRegistry (the served Room migration container, lifecycle
// ViewModel initializer list and WorkManager start/stop token map hold them); no app code
// constructs these kinds. Kept out of the build (see out-of-build.txt).

import android.util.Log
import java.util.TreeMap

class UploadLogRegistryLibraryCases {
    val map: LinkedHashMap<Any?, Any?>

    constructor(kind: Int) {
        when (kind) {
            2 -> map = LinkedHashMap()
            3 -> map = LinkedHashMap()
            else -> map = LinkedHashMap()
        }
    }

    fun addInitializer(clazz: hd.i, initializer: Function1<*, *>) {
        if (map.containsKey(clazz)) {
            // Each class may be registered once; a second call throws and keeps the first.
            throw IllegalArgumentException("A `initializer` with the same `clazz` has already been added: " + clazz.b() + ".")
        }
        map[clazz] = f3.f_2(clazz, initializer)
    }

    @Suppress("UNCHECKED_CAST")
    fun addMigration(migration: y3.a_2) {
        val start = migration.a
        // Migrations are grouped by start key, each group sorted by end key.
        var existing = map[start]
        if (existing == null) {
            existing = TreeMap<Int, y3.a_2>()
            map[start] = existing
        }
        val migrations = existing as TreeMap<Int, y3.a_2>
        val end = migration.b
        // A later migration with the same start and end replaces the earlier one, with a warning.
        if (migrations.containsKey(end)) {
            Log.w("ROOM", "Overriding migration " + migrations[end] + " with " + migration)
        }
        migrations[end] = migration
    }

    @Suppress("UNCHECKED_CAST")
    fun createFactory(): f3.d_2 {
        // Assumes every value was added through addInitializer.
        val initializers = (map.values as Collection<f3.f_2>).toTypedArray()
        return f3.d_2(*initializers)
    }

    fun remove(id: m4.j): e4.i? {
        return map.remove(id) as e4.i?
    }

    fun removeAll(workSpecId: String): List<Any?> {
        // Matches are collected first, so the map is not changed while being iterated.
        val matching = LinkedHashMap<Any?, Any?>()
        for ((key, value) in map) {
            // Every key must be an m4.j, or this cast throws.
            if ((key as m4.j).a == workSpecId) {
                matching[key] = value
            }
        }
        for (id in matching.keys) {
            map.remove(id)
        }
        return matching.values.toList()
    }

    fun getOrCreate(id: m4.j): e4.i {
        // The first call for an ID creates its entry; later calls return that same instance.
        var token = map[id]
        if (token == null) {
            token = e4.i(id)
            map[id] = token
        }
        return token as e4.i
    }

}
