package uikit

import app.state.Composer
import app.state.Elements
import app.state.ModifierBase
import app.state.Res
import app.state.Sizes

/**
 * Fixed contents handed to animated containers (scope, composer, changed); [kind] says which.
 * 7: the loading indicator shown while a form's request runs.
 */
class ComposableContents(private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val composerImpl = composer as Composer
        when (kind) {
            7 -> Elements.progress(Sizes.h(ModifierBase.b, 24f), Res.e(2131099648, composerImpl), 2f, composerImpl, 48, 0)
            else -> throw IllegalArgumentException("no content of kind $kind")
        }
        return Unit
    }
}
