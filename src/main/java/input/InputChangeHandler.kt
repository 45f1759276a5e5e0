package input

import androidx.compose.runtime.MutableState

/**
 * onValueChange of a form field: keeps the typed text in [text], except while [loading] holds true
 * (the form's request is running and its inputs are fixed). [kind] is the handler's place among the
 * file's lambdas (1: name, 2: identity number).
 */
class InputChangeHandler(
    private val text: MutableState<String>,
    private val loading: MutableState<Boolean>,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(value: String) {
        if (!loading.value) text.value = value
    }
}
