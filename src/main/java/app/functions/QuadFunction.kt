package app.functions

/**
 * A body of four arguments, as composable lambdas with two parameters are called: (first, second,
 * composer, changed flags).
 */
interface QuadFunction : Function4<Any?, Any?, Any?, Any?, Any?>
