package app.dialog

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.gms.internal.measurement.E1_2
import com.google.android.material.tabs.TabLayout
import com.ixsavo.app.databinding.DialogEmulatorSettingsBinding

// Inflates the emulator settings layout and binds all of its required child views.
object EmulatorSettingsBindingInflater : (LayoutInflater) -> DialogEmulatorSettingsBinding {

    override fun invoke(p0: LayoutInflater): DialogEmulatorSettingsBinding {
        // Inflated with no parent and not attached. The root must be a CoordinatorLayout for the
        // cast in the return.
        val view = p0.inflate(2131558488, null, false)
        // id always holds the id of the lookup in progress. After an early exit it names the view
        // that failed.
        var id = 2131361952
        run {
            // A null result leaves the run block, and every later lookup is skipped.
            val constraintLayout = E1_2.m<ConstraintLayout>(view, id) ?: return@run
            id = 2131362009
            val imageView = E1_2.m<AppCompatImageView>(view, id) ?: return@run
            id = 2131362149
            // Some views are looked up only to require that they exist; they are not passed to the
            // binding.
            E1_2.m<LinearLayout>(view, id) ?: return@run
            id = 2131362152
            val secondConstraintLayout = E1_2.m<ConstraintLayout>(view, id) ?: return@run
            id = 2131362186
            val textView = E1_2.m<AppCompatTextView>(view, id) ?: return@run
            id = 2131362187
            E1_2.m<AppCompatTextView>(view, id) ?: return@run
            id = 2131362194
            val customPerformanceGroup = E1_2.m<Group>(view, id) ?: return@run
            id = 2131362195
            val otherGroup = E1_2.m<Group>(view, id) ?: return@run
            id = 2131362277
            val dpiInput = E1_2.m<AppCompatEditText>(view, id) ?: return@run
            id = 2131362278
            E1_2.m<AppCompatTextView>(view, id) ?: return@run
            id = 2131362292
            val linearLayoutCompat = E1_2.m<LinearLayoutCompat>(view, id) ?: return@run
            id = 2131362293
            val dxTv = E1_2.m<AppCompatTextView>(view, id) ?: return@run
            id = 2131362444
            val heightInput = E1_2.m<AppCompatEditText>(view, id) ?: return@run
            id = 2131362445
            E1_2.m<AppCompatTextView>(view, id) ?: return@run
            id = 2131362575
            val secondImageView = E1_2.m<AppCompatImageView>(view, id) ?: return@run
            id = 2131362625
            val secondTextView = E1_2.m<AppCompatTextView>(view, id) ?: return@run
            id = 2131362626
            E1_2.m<AppCompatTextView>(view, id) ?: return@run
            id = 2131362790
            val tabLayout = E1_2.m<TabLayout>(view, id) ?: return@run
            id = 2131362792
            E1_2.m<AppCompatTextView>(view, id) ?: return@run
            id = 2131362864
            val cardView = E1_2.m<CardView>(view, id) ?: return@run
            id = 2131362865
            E1_2.m<AppCompatTextView>(view, id) ?: return@run
            id = 2131362870
            val thirdTextView = E1_2.m<AppCompatTextView>(view, id) ?: return@run
            id = 2131362873
            E1_2.m<AppCompatTextView>(view, id) ?: return@run
            id = 2131362914
            val saveTv = E1_2.m<AppCompatTextView>(view, id) ?: return@run
            id = 2131363127
            val fourthTextView = E1_2.m<AppCompatTextView>(view, id) ?: return@run
            id = 2131363252
            val secondLinearLayoutCompat = E1_2.m<LinearLayoutCompat>(view, id) ?: return@run
            id = 2131363253
            val vulkanTv = E1_2.m<AppCompatTextView>(view, id) ?: return@run
            id = 2131363262
            val widthInput = E1_2.m<AppCompatEditText>(view, id) ?: return@run
            id = 2131363263
            E1_2.m<AppCompatTextView>(view, id) ?: return@run
            // Reached only when every lookup succeeded. The argument order must match the binding
            // constructor.
            return DialogEmulatorSettingsBinding(
                view as CoordinatorLayout,
                constraintLayout, imageView, secondConstraintLayout, textView, customPerformanceGroup,
                otherGroup, dpiInput, linearLayoutCompat, dxTv, heightInput,
                secondImageView, secondTextView, tabLayout, cardView, thirdTextView,
                saveTv, fourthTextView, secondLinearLayoutCompat, vulkanTv, widthInput
            )
        }
        // Reached only after an early exit. getResourceName turns the failing id into a readable
        // name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
