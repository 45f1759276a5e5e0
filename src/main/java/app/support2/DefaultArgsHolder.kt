/*
 * Empty class whose constructor takes a nullable DefaultConstructorMarker and keeps nothing.
 */
package app.support2

import kotlin.jvm.internal.DefaultConstructorMarker

class DefaultArgsHolder(marker: DefaultConstructorMarker?)
