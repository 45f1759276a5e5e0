package app.ui3

// Library-internal statics that JsonUtils.kt held (Moshi's built-in adapter factory list and its
// lookup caches; the served Moshi holds them); nothing in the app reads them. Kept out of the build
// (see out-of-build.txt).

import Mc.b_2
import app.settings.EmulatorSettingsArgs
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap

internal object JsonUtilsLibraryCases {
/** Factory list assembled when this file's class is loaded: two added entries followed by [b_2.a]. */
private val factories: List<Any?> = run {
    val added = ArrayList<Any?>()
    added.add(0, EmulatorSettingsArgs(13))
    added.add(1, EmulatorSettingsArgs(13))
    ThreadLocal<Any?>()
    LinkedHashMap<Any?, Any?>()
    // Order matters: the two added entries come first, then every entry of b_2.a.
    val combined = ArrayList<Any?>(added.size + b_2.a.size)
    combined.addAll(added)
    combined.addAll(b_2.a)
    // The list is read-only, so callers cannot add or remove factories.
    Collections.unmodifiableList(combined)
}

}
