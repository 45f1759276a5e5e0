package lambdas

import app.virtualkey.CombinedKeyEditParam

/**
 * Predicate over the keys of a combination-key editor (CombinedVKPreLayout): true for the key whose
 * label is [label]. [kind] is the case that builds it (10, removing a key by its label).
 */
class MatchLambda(private val label: String?, val kind: Int) : (CombinedKeyEditParam) -> Boolean {
    override fun invoke(key: CombinedKeyEditParam): Boolean = key.label == label
}
