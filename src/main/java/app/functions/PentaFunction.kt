package app.functions

/**
 * A body of five arguments, as composable lambdas with three parameters are called: (first, second,
 * third, composer, changed flags).
 */
interface PentaFunction : Function5<Any?, Any?, Any?, Any?, Any?, Any?>
