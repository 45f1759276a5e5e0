package app.pelrarix.model

// Lower-case letters and digits used for generated ids
private val charPool = ArrayList<Char>().apply {
    addAll('a'..'z')
    addAll('0'..'9')
}

/**
 * Each id has eight characters drawn from 36 symbols, and nothing checks for repeats.
 */
internal fun randomId(): String {
    return String(CharArray(8) {
        charPool.random()
    })
}

internal fun ConfigVKInfo.isVisibilityOrFunctionKey(): Boolean {
    return resolveCompatLabel() == "visibility_switch" || type == "function_key"
}
