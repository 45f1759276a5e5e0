/*
 * Builds sequences from an iterator or from a seed and step function, returning the shared empty
 * sequence for a null seed.
 */
package app.factory

import lambdas.SequenceLambda

open class IteratorSequences : BaseSequences {
    constructor() : super(0)

    constructor(i: Int) : super(0)

    companion object {
        @JvmStatic
        fun asSequence(iterator: Iterator<*>): OnceSequence =
            OnceSequence(SequenceLambda(5, iterator))

        @JvmStatic
        fun generateSequence(nextFunction: Function1<Any?, Any?>, seed: Any?): Sequence<*> {
            if (seed == null) {
                return EmptySequence.INSTANCE
            }
            // Reached only with a non-null seed, which is wrapped in a kind-0 FactoryLambda.
            return GeneratorSequence(FactoryLambda(0, seed), nextFunction)
        }
    }
}
