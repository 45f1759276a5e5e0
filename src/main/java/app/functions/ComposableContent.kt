package app.functions

/**
 * A composable body of one parameter in compiled form: [render] gets the parameter (a layout scope),
 * the composer and the changed flags; calling it as a function renders it.
 */
interface ComposableContent<A, B, C, R> : Function3<A, B, C, R> {
    fun render(scope: A, composer: B, changed: C): R

    override fun invoke(p1: A, p2: B, p3: C): R = render(p1, p2, p3)
}
