package app.perf

// Library-internal cases of ComponentFactory (kind 1: kotlinx.serialization's JsonArray descriptor,
// kind 8: Compose saveable's registry map; the served libraries hold them); no app code constructs
// these kinds. Kept out of the build (see out-of-build.txt).

import app.saveable.KeyRegistry
import kotlinx.serialization.builtins.ListSerializer
import app.ui.dispatch2.ObjectHolder
import java.util.LinkedHashMap

class ComponentFactoryLibraryCases(val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        1 -> ListSerializer(ObjectHolder.INSTANCE)
        8 -> KeyRegistry(LinkedHashMap())
        else -> null
    }
}
