package app.dispatch2

import kotlinx.serialization.descriptors.SerialDescriptor
import A0.G_2
import I8.M_2
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.Group
import com.ixsavo.app.ui.activity.MainActivity
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import com.ixsavo.device.service.wol.WolForegroundService
import com.ixsavo.device.ui.activity.DeviceAppConfigActivity
import com.ixsavo.device.ui.activity.DeviceManageActivity
import com.ixsavo.widget.dialog.AnimationDialog
import com.ixsavo.widget.dialog.FullScreenAnimationDialog
import com.ixsavo.widget.view.DragConstraintLayout
import com.ixsavo.widget.view.DragFrameLayout

/**
 * Cases of [ActionRunner] that no code constructs, moved here unchanged out of its `when`: their callers now build their own lambdas or hold these steps themselves, and the rest are internals that the served libraries hold.
 * Kept out of the build (a `keep:` line in out-of-build.txt). Kinds: 2, 3, 6, 7, 8, 9, 14, 15, 16, 17, 18, 19, 20, 21, 22, 25.
 */
internal class ActionRunnerUnbuiltCases(val kind: Int, val target: Any?) {
    // Moved with kind 25, which only this constructor built (shrunk library types); no app code calls it.
  /**
   * filter is not stored. This constructor always builds kind 25 over holder.
   */
  constructor(holder: Ma.b_2, filter: b.k_2) : this(25, holder)

    fun invoke(): Any? {
        return when (this.kind) {
    2 -> (target as Configuration).orientation == 2
    3 -> o9.e_2.c(target as Context)
    6 -> {
      val owner = target as B3.e_2
      owner.p().a(B3.b_2(owner))
      Unit
    }
    7 -> (target as q4.v_2).a.e.getValue() as u4.h_2
    8 -> AnimationDialog.lazyValue(target as AnimationDialog)
    9 -> FullScreenAnimationDialog.lazyValue(target as FullScreenAnimationDialog)
    14 -> {
      val activity = target as MainActivity
      val message = activity.getString(2131951749)
      Fc.e_2.f(activity, message, 30)
      Unit
    }
    15 -> {
      val owner = target as M_2
      val mouse = owner.v
      (owner.u.c as Group).setVisibility(if (!mouse) View.GONE else View.VISIBLE)
      Unit
    }
    16 -> {
      val service = target as WolForegroundService
      service.getSystemService("notification") as NotificationManager
    }
    17 -> {
      val companionClass = Ld.c_2.e
      val descriptors = arrayOfNulls<SerialDescriptor>(0)
      val serializer = target as Jd.e_2
      Ld.b_2(Kc.g_2.f("kotlinx.serialization.Polymorphic", companionClass, descriptors, G_2(22, serializer)), serializer.a)
    }
    18 -> {
      val companionClass = Ld.c_2.i
      val descriptors = arrayOfNulls<SerialDescriptor>(0)
      Kc.g_2.f("com.ixsavo.streamer.push.PushMsg", companionClass, descriptors, Jd.f_2((target as Jd.g_2), 0))
    }
    19 -> {
      (target as DeviceAppConfigActivity).finish()
      Unit
    }
    20 -> {
      (target as DeviceManageActivity).finish()
      Unit
    }
    21 -> {
      val layout = target as DragConstraintLayout
      Jc.k_2(layout.getContext(), layout, layout.dragListener)
    }
    22 -> {
      val layout = target as DragFrameLayout
      Jc.k_2(layout.getContext(), layout, layout.dragListener)
    }
    25 -> {
      val holder = target as Ma.b_2
      if (Ma.b_2.a()) holder.b() else Ma.b_2.g()
      Unit
    }
            else -> throw IllegalArgumentException()
        }
    }
}
