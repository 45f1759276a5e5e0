package app.ui.dispatch3


// Several small lambdas share this class; [kind] selects which one runs.
class SwitchLambda(val kind: Int) : Function1<Any?, Any?>{
override fun invoke(p0: Any?): Any? = when(kind){
    8 -> p0 as Char == ':'
    // The scan screen's camera preview fills its box, centred.
    28 -> { p0 as androidx.camera.view.PreviewView; p0.setScaleType(androidx.camera.view.PreviewView.ScaleType.FILL_CENTER); Unit }
    else -> throw IllegalArgumentException("Unknown kind: " + kind)
}
}
