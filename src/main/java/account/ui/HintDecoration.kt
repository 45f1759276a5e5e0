package account.ui

import app.state.Composer
import app.state.Elements
import app.state.FontWeights
import app.state.Res

/**
 * Decoration of InputField's text field (innerTextField, composer, changed): the hint [valueHint] in
 * the notice color while [value] is empty, then the field itself. [kind] is the decoration's place
 * among the file's lambdas (3: InputField's field).
 */
class HintDecoration(
    private val value: String,
    private val onValueChange: (String) -> Unit,
    private val valueHint: String,
    private val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(innerTextField: Any?, composer: Any?, changed: Any?): Any? {
        val composerImpl = composer as Composer
        val flags = changed as Int
        var dirty = flags
        if ((flags and 6) == 0) {
            dirty = dirty or (if (composerImpl.h(innerTextField)) 4 else 2)
        }
        if (composerImpl.N(dirty and 1, (dirty and 19) != 18)) {
            // The hint takes the field's size and line height, so the two line up.
            if (value.isEmpty()) {
                composerImpl.V(-1331093542)
                Elements.b(
                    valueHint, null, Res.e(2131099740, composerImpl), Res.r(15), FontWeights.e, 0L, null, Res.r(20),
                    0, false, 0, 0, null, null, composerImpl, 199680, 6, 130002,
                )
                composerImpl.p(false)
            } else {
                composerImpl.V(-1330866102)
                composerImpl.p(false)
            }
            @Suppress("UNCHECKED_CAST")
            (innerTextField as Function2<Any?, Any?, Any?>).invoke(composerImpl, dirty and 14)
        } else {
            composerImpl.Q()
        }
        return Unit
    }
}
