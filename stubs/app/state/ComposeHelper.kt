/*
 * Part of the stand-in Compose runtime (see Composer.kt): the runtime's helper functions as compiled
 * Compose calls them, Updater.set (`set`, `update`, `updateNode`, `v`) and updateChangedFlags
 * (`updateChangedFlags`, `updateFlags`, `updateChanged`, `changedFlags`, `y`).
 */
package app.state

object ComposeHelper {
    /** derivedStateOf(calculation) */
    @JvmStatic fun <T> derivedStateOf(calculation: () -> T) = Effects.derived(calculation)
    @JvmStatic fun <T> derivedState(calculation: () -> T) = Effects.derived(calculation)
    @JvmStatic fun <T> createState(calculation: () -> T) = Effects.derived(calculation)

    /** Hands the node's compound key hash to the node (see [Layouts.updateKeyHash]). */
    @JvmStatic fun writeTwoFields(hash: Int, composer: Composer, value: Int, setter: Any?) = Layouts.updateKeyHash(hash, composer, value, setter)

    /** collectAsState of a StateFlow (see [Effects.collected]). */
    @JvmStatic
    fun <T> collectAsState(flow: kotlinx.coroutines.flow.StateFlow<T>, composer: Composer) = Effects.collected(flow, composer)

    /**
     * Hands [value] to the node being built when it is new or differs from the last pass
     * (Updater.set); [setter] names the node property, which the stand-in records by the value's type.
     */
    @JvmStatic
    fun set(composer: Composer, value: Any?, setter: Any?) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
        }
        composer.apply(value)
    }
    @JvmStatic fun update(composer: Composer, value: Any?, setter: Any?) = set(composer, value, setter)
    @JvmStatic fun updateNode(composer: Composer, value: Any?, setter: Any?) = set(composer, value, setter)
    @JvmStatic fun v(composer: Composer, value: Any?, setter: Any?) = set(composer, value, setter)

    /**
     * Moves the "changed" flags a restart block captured to the "same" state, as the runtime does
     * before composing a group again with its old arguments.
     */
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int {
        val lowBits = flags and 306783378
        val highBits = flags and 613566756
        return (flags and -920350135) or (lowBits or (highBits shr 1)) or ((lowBits shl 1) and highBits)
    }
    @JvmStatic fun updateFlags(flags: Int): Int = updateChangedFlags(flags)
    @JvmStatic fun updateChanged(flags: Int): Int = updateChangedFlags(flags)
    @JvmStatic fun changedFlags(flags: Int): Int = updateChangedFlags(flags)
    @JvmStatic fun y(flags: Int): Int = updateChangedFlags(flags)
    @JvmStatic fun hashKey(flags: Int): Int = updateChangedFlags(flags)

    /** collectAsState of a StateFlow. */
    @JvmStatic fun <T> asState(flow: kotlinx.coroutines.flow.StateFlow<T>, composer: Composer) = Effects.collected(flow, composer)

    /** LaunchedEffect(key, block). */
    @JvmStatic fun launchedEffect(composer: Composer, key: Any?, block: Function2<*, *, *>) = Effects.launch(composer, key, block)

    /** SideEffect(block): [block] runs once this pass has been composed. */
    @JvmStatic fun onChanged(block: Function0<*>, composer: Composer) = Effects.sideEffect(block, composer)
}
