/*
 * Prepare result holding a Deferred Boolean that reports whether duplicated.
 */
package app.transfer3

import kotlinx.coroutines.Deferred

internal class DuplicateCheckAction(
  val isDuplicated: Deferred<Boolean>
) : PrepareResult
