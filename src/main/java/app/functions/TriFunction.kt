package app.functions

/**
 * A body of three arguments, as composable lambdas with one parameter are called: (argument,
 * composer, changed flags). Implementations override either [apply] or [invoke]; each calls the other.
 */
interface TriFunction : Function3<Any?, Any?, Any?, Any?> {
    fun apply(first: Any?, second: Any?, third: Any?): Any? = invoke(first, second, third)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = apply(p1, p2, p3)
}
