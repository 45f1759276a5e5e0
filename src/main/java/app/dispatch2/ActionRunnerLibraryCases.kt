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
 * Library-internal cases of [ActionRunner], moved here unchanged out of its `when`: they are the
 * internal lambdas of Compose (text input, focus owners, the recomposer, snapshot state), a no-backup-directory store, kotlinx.serialization descriptors and Koin scope logging, which the served jars hold themselves, and no app code
 * constructs these kinds. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class ActionRunnerLibraryCases(val kind: Int, val target: Any?) {
  fun invoke(): Any? = when (kind) {
    0 -> {
      val view = (target as y_2).e as View
      view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
    1 -> {
      val host = target as F_2
      BaseInputConnection(host.a, false)
    }
    // True only for landscape, since Configuration.ORIENTATION_LANDSCAPE is 2.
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
    10 -> {
      val owner = target as E0.a_2
      r1.f_2.l(owner)
      Unit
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
    else -> throw IllegalArgumentException()
  }
}
