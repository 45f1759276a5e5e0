/*
 * Runs one suspending call as a coroutine body that takes a CoroutineScope. invoke uses create to
 * build a fresh instance, so each start begins with label 0. The first step sets label to 1,
 * passes owner, source and itself as the continuation to D0_2.a, and then returns
 * COROUTINE_SUSPENDED.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.dispatch2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import A0.A_2
import A0.c_2
import A0.h_2
import s1.D0_2

class DeviceSyncContinuation(
  val owner: A_2,
  val source: h_2,
  completion: Continuation<Any?>,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /**
     * Step counter: 0 before the first step and 1 once the call has been handed off.
     */
    var label: Int = 0

   override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
      return (DeviceSyncContinuation(this.owner, this.source, completion as Continuation<Any?>))
   }

  override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
    return (this.create(p1, p2) as DeviceSyncContinuation).invokeSuspend(Result.success(Unit))
  }

  override fun invokeSuspend(result: Result<Any?>): Any? {
    val coroutineSuspended = COROUTINE_SUSPENDED
    if (this.label != 0) {
      if (this.label == 1) {
        // When the coroutine is resumed after the handoff, c_2.e is given the result and whatever
        // it returns is thrown.
        throw c_2.e(result)
      } else {
        throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine")
      }
    } else {
      // Rethrows any failure that is delivered before the first step runs.
      result.getOrThrow()
      this.label = 1
      D0_2.a(this.owner, this.source, this)
      return coroutineSuspended
    }
  }
}
