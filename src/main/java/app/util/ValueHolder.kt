package app.util

/**
 * A mutable cell handed between a dispatcher branch and the code around it: one side stores a
 * result or a state string in [value], the other reads it back later.
 */
class ValueHolder(@JvmField var value: Any? = null)
