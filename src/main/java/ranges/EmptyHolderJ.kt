/*
 * Declares a bodiless class constructed from a nullable DefaultConstructorMarker.
 */
package ranges

import kotlin.jvm.internal.DefaultConstructorMarker

class EmptyHolderJ(marker: DefaultConstructorMarker?)
