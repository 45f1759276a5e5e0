package app.ui.dispatch3


// Several small lambdas share this class; [kind] selects which one runs.
class SwitchLambda(val kind: Int) : Function1<Any?, Any?>{
override fun invoke(p0: Any?): Any? = when(kind){
    8 -> p0 as Char == ':'
    else -> throw IllegalArgumentException("Unknown kind: " + kind)
}
}
