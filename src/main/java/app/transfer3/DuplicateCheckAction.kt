package app.transfer3

import zd.J_2

/**
 * Holds only the isDuplicated value it is given.
 */
internal class DuplicateCheckAction(
  val isDuplicated: J_2
) : ActiveWindowChangeAdapter
