package app.dispatch2

import A0.A_2
import A0.c_2
import A0.h_2
import com.google.android.gms.internal.measurement.B1_2
import s1.D0_2

class DeviceSyncContinuation(
  val owner: A_2,
  val source: h_2,
  completion: Vc.a_2,
) : Xc.i(2, completion), Function2<zd.C_2, Vc.a_2, Any?> {
    var label: Int = 0

   override fun create(value: Any?, completion: Vc.a_2): Vc.a_2 {
      return (DeviceSyncContinuation(this.owner, this.source, completion))
   }

  /**
   * Each call builds a fresh instance from owner and source, so label always starts at 0.
   */
  override fun invoke(p1: zd.C_2, p2: Vc.a_2): Any? {
    return (this.create(p1, p2) as DeviceSyncContinuation).invokeSuspend(Unit)
  }

  override fun invokeSuspend(result: Any?): Any? {
    val coroutineSuspended = Wc.a_2.COROUTINE_SUSPENDED
    // Label 1 means D0_2.a has resumed us. That path throws c_2.e(result) and never returns a
    // value.
    if (this.label != 0) {
      if (this.label == 1) {
        throw c_2.e(result)
      } else {
        throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine")
      }
    } else {
      B1_2.B(result)
      // Set before the call so a resume lands in the label 1 branch.
      this.label = 1
      D0_2.a(this.owner, this.source, this)
      return coroutineSuspended
    }
  }
}
