package app.dispatch2

import kotlinx.serialization.descriptors.SerialDescriptor
import A0.F_2
import A0.G_2
import A0.y_2
import F0.C0_2
import F0.I0_2
import I8.M_2
import Nd.V_2
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.database.sqlite.SQLiteOpenHelper
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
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
import java.io.File
import java.util.concurrent.CancellationException

/**
 * Each kind picks one branch of invoke. The target must be the type that branch casts to, or the
 * cast throws ClassCastException. Kinds above 28, and negative kinds, fall to the else branch.
 */
class ActionRunner(
  val kind: Int,
  val target: Any?,
) : Function0<Any?> {

  /**
   * filter is not stored. This constructor always builds kind 25 over holder.
   */
  constructor(holder: Ma.b_2, filter: b.k_2) : this(25, holder)

  override fun invoke(): Any? = when (kind) {
    0 -> {
      val view = (target as y_2).e as View
      view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
    1 -> {
      val host = target as F_2
      BaseInputConnection(host.a, false)
    }
    // True only for landscape, since Configuration.ORIENTATION_LANDSCAPE is 2.
    2 -> (target as Configuration).orientation == 2
    3 -> o9.e_2.c(target as Context)
    4 -> {
      val owner = target as B0.i
      owner.D0 = null
      r1.f_2.n(owner)
      r1.f_2.m(owner)
      r1.f_2.l(owner)
      true
    }
    5 -> {
      val owner = target as B0.l_2
      owner.z0 = null
      r1.f_2.n(owner)
      r1.f_2.m(owner)
      r1.f_2.l(owner)
      true
    }
    6 -> {
      val owner = target as B3.e_2
      owner.p().a(B3.b_2(owner))
      Unit
    }
    7 -> (target as q4.v_2).a.e.getValue() as u4.h_2
    8 -> AnimationDialog.lazyValue(target as AnimationDialog)
    9 -> FullScreenAnimationDialog.lazyValue(target as FullScreenAnimationDialog)
    10 -> {
      val owner = target as E0.a_2
      r1.f_2.l(owner)
      Unit
    }
    11 -> {
      val job = target as Xd.d_2
      F4.b_2(job)
    }
    12 -> {
      val recomposer = target as I0_2
      // The updater is read and the shutdown check made while holding recomposer.b. The resume
      // below runs after the lock is released.
      val layoutUpdater = synchronized(recomposer.b) {
        val updater = recomposer.w()
        // At or below ShuttingDown no frame will come, so the awaiter is cancelled with
        // recomposer.d as cause rather than left waiting.
        if (((recomposer.t.getValue() as C0_2).compareTo(C0_2.ShuttingDown)) <= 0) {
          throw CancellationException("Recomposer shutdown; frame clock awaiter will never resume").initCause(recomposer.d)
        }
        updater
      }
      // A null updater means nobody is waiting, so nothing is resumed.
      if (layoutUpdater != null) {
        layoutUpdater.resumeWith(Result.success(Unit))
      }
      Unit
    }
    13 -> {
      val companionScope = target as H3.h_2
      // The no-backup directory is used only when e is set and v is true. Otherwise e, which may
      // be null, is passed to H3.g_2 as it is.
      val helper: SQLiteOpenHelper = if (companionScope.e != null && companionScope.v) {
        val noBackupFilesDir = companionScope.d.getNoBackupFilesDir()
        H3.g_2(companionScope.d, File(noBackupFilesDir, companionScope.e).getAbsolutePath(), F7.c_2(9), companionScope.i, companionScope.w)
      } else {
        H3.g_2(companionScope.d, companionScope.e, F7.c_2(9), companionScope.i, companionScope.w)
      }
      helper.setWriteAheadLoggingEnabled(companionScope.Y)
      helper
    }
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
    23 -> {
      val key = target as Ld.h_2
      V_2.d(key, key.k)
    }
    24 -> {
      val state = target as M1.d_2
      // Returns null when the value equals this constant or e() reports true for it. Only other
      // values reach B.
      if ((state.c.getValue() as Y0.e_2).a != 9205357640488583168L && !Y0.e_2.e((state.c.getValue() as Y0.e_2).a)) {
        state.a.B((state.c.getValue() as Y0.e_2).a)
      } else {
        null
      }
    }
    25 -> {
      val holder = target as Ma.b_2
      if (Ma.b_2.a()) holder.b() else Ma.b_2.g()
      Unit
    }
    26 -> {
      val scope = target as Me.a_2
      val koin = scope.e
      (koin.e as Fe.c_2).n("|- (-) Scope - id:\'" + scope.b + '\'')
      val iterator = scope.h.iterator()
      while (iterator.hasNext()) {
        // Callbacks take no action on close
        iterator.next() as xe.b_2
      }
      scope.h.clear()
      scope.j = true
      scope.g = null
      val instances = scope.i_2
      if (instances != null) {
        val buffer = instances.get()
        if (buffer != null) {
          buffer.clear()
        }
      }
      scope.i_2 = null
      (koin.i_2 as Ke.a_2).a(scope)
      Unit
    }
    27 -> {
      val fragment = target as ObnoDexDeviceDetailFragment
      val ctx = fragment.requireContext()
      var result = 0
      // getIdentifier returns 0 when the resource does not exist, so the height stays 0.
      val identifier = ctx.getResources().getIdentifier("navigation_bar_height", "dimen", "android")
      if (identifier > 0) {
        result = ctx.getResources().getDimensionPixelSize(identifier)
      }
      result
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
