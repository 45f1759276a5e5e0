package app.components

import app.state.Composer
import app.state.Elements
import app.state.Sizes

/**
 * Bodies of composable lambdas in compiled form (scope, composer, changed), selected by [kind]:
 * 1 = the leading cell of a device grid (ScreenComposables' composableContent): an 8 dp gap across
 * the grid's width above the first row of cards.
 */
class ComponentLambda(private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        when (kind) {
            1 -> Elements.spacer(composer as Composer, Sizes.c(Sizes.a, 8f))
            else -> throw IllegalStateException("Unknown kind: $kind")
        }
        return Unit
    }
}
