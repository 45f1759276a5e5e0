/*
 * Pairs a Ge.a_2 module with an Ee.b_2 factory as a value.
 */
package di.definition

data class KoinDefinition(
    val module: Ge.a_2,
    val factory: Ee.b_2
)
