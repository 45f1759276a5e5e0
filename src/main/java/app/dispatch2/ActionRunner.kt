package app.dispatch2

/**
 * Each kind picks one branch of invoke. The target must be the type that branch casts to, or the
 * cast throws ClassCastException. Kinds above 28, and negative kinds, fall to the else branch.
 */
class ActionRunner(
  val kind: Int,
  val target: Any?,
) : Function0<Any?> {

  override fun invoke(): Any? = when (kind) {
    11 -> {
      val job = target as Xd.d_2
      F4.b_2(job)
    }
    28 -> {
      val helper = target as N9.b_2
      val binding = C1.a_2(10, helper)
      Kc.A_2(binding, Ed.w_2(4))
    }
    else -> {
      val helper = target as N9.b_2
      val holder = helper.w as E9.d_2
      val layout = holder.a
      o9.m_2(layout, helper.d(), false)
    }
  }
}
