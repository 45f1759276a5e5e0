/*
 * Describes one registered bean: its scope qualifier, primary type, creation function, kind and
 * extra bound types. Equality and hashing use only the primary type and scope qualifier, so
 * definitions that differ only in kind, function or secondary types are equal.
 */
package di.definition

import kotlin.collections.G_2

class BeanDefinition(
    // Scope Qualifier
    val scopeQualifier: Je.b_2,

    // primary type
    val primaryType: hd.i,

    // bean definition callback
    val definition: Function2<*, *, *>,

    // bean deifnition kind
    val kind: Ce.b_2,

    // secondary type for bindings
    secondaryTypes: G_2
) {

    var secondaryTypes: List<*> = secondaryTypes

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        other as BeanDefinition
        if (primaryType != other.primaryType) return false
        return if (scopeQualifier != other.scopeQualifier) false else true
    }

    override fun hashCode(): Int {
        var result = primaryType.hashCode()
        result = 31 * result + scopeQualifier.hashCode()
        return result
    }

    override fun toString(): String {
        return StringBuilder().apply {
            append("[")
            append(kind)
            append(": '${Oe.a_2.a(primaryType)}'")
            // Output looks like [K: 'T',scope:S,binds:'A','B'], where the scope part is left out
            // for Ke.a_2.e and the binds part is left out when there are no secondary types.
            if (scopeQualifier != Ke.a_2.e) {
                append(",scope:${scopeQualifier}")
            }
            if (secondaryTypes.isNotEmpty()) {
                append(",binds:")
                secondaryTypes.joinTo(this, ",") { "'${Oe.a_2.a(it as hd.i)}'" }
            }
            append("]")

        }.toString()
    }


}
