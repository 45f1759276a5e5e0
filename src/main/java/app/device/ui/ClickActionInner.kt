/*
 * Reacts to RecyclerView scrolling in a way chosen by kind, casting target and extra to the types
 * that kind expects. Kinds 0 to 6 show or hide a divider line, held by a view binding or a
 * fragment, on every scroll. Kind 8 waits for the list to settle, then unregisters itself and puts
 * back an item animator. Any other kind makes both callbacks do nothing, and a target or extra of
 * the wrong type for its kind throws ClassCastException on the first callback.
 */
package app.device.ui

import android.icu.text.DateFormat
import android.icu.text.DisplayContext
import android.icu.util.TimeZone
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.MaterialCalendar
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDevicesFragment
import com.ixsavo.app.ui.fragment.device.ObnoDexDeviceDetailFragment
import com.ixsavo.app.ui.fragment.device.MyDeviceDetailFragment
import com.ixsavo.app.ui.fragment.home.HomeRemoteDeviceFragment
import com.ixsavo.app.ui.layoutmanager.SmoothScrollLinearLayoutManager
import com.ixsavo.device.databinding.DeviceAppPickerUiBinding
import com.ixsavo.device.databinding.LinearListBinding
import com.ixsavo.device.databinding.RecyclerListBinding
import databinding.ActivityDeviceAppManageBinding
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

/**
 * One instance serves one kind; target and extra are untyped so the same class can carry a layout
 * manager, a RecyclerView, a binding, a fragment or an animator.
 */
class ClickActionInner(
    val kind: Int,
    val target: Any?,
    val extra: Any?,
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Restore the saved item animator once scrolling has stopped.
        if (kind == 8 && newState == RecyclerView.SCROLL_STATE_IDLE) {
            val source = target as RecyclerView
            // Unregistering first makes the restore run only once, on the first idle state seen
            // after the listener was added.
            source.removeOnScrollListener(this)
            // A null extra sets no animator, so later item changes are not animated.
            source.setItemAnimator(extra as RecyclerView.ItemAnimator?)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Kinds 0 to 6 show the divider only once the list is scrolled past its first items.
        when (kind) {
            0 -> {
                val linearLayout = target as LinearLayoutManager
                val listBinding = extra as ActivityDeviceAppManageBinding
                // First visible positions 0 and 1 keep the divider hidden; position 2 or beyond
                // shows it.
                listBinding.divideLine.isVisible = linearLayout.findFirstVisibleItemPosition() > 1
            }
            1 -> {
                val linearLayout = target as LinearLayoutManager
                val pickerBinding = extra as DeviceAppPickerUiBinding
                pickerBinding.divideLine.isVisible = linearLayout.findFirstVisibleItemPosition() > 1
            }
            2 -> {
                // The layout manager is read from the RecyclerView on each call, so whichever
                // manager is set at scroll time is used.
                val linearLayout = (target as RecyclerView).getLayoutManager() as LinearLayoutManager
                val recyclerBinding = extra as RecyclerListBinding
                recyclerBinding.divideLine.isVisible = linearLayout.findFirstVisibleItemPosition() > 1
            }
            3 -> {
                val linearLayout = target as SmoothScrollLinearLayoutManager
                val fragment = extra as ObnoDexDevicesFragment
                (fragment.binding.divideLine as View).isVisible = linearLayout.findFirstVisibleItemPosition() > 1
            }
            4 -> {
                // Grid positions count items, not rows: with three columns the second row starts
                // at position 3, so the divider appears only once the first row has scrolled fully
                // away.
                val gridLayout = target as GridLayoutManager
                val fragment = extra as ObnoDexDeviceDetailFragment
                fragment.binding.divideLine.isVisible = gridLayout.findFirstVisibleItemPosition() > 1
            }
            5 -> {
                val gridLayout = target as GridLayoutManager
                val fragment = extra as MyDeviceDetailFragment
                fragment.binding.divideLine.isVisible = gridLayout.findFirstVisibleItemPosition() > 1
            }
            6 -> {
                val linearLayout = target as LinearLayoutManager
                val fragment = extra as HomeRemoteDeviceFragment
                (fragment.binding.divideLine as View).isVisible = linearLayout.findFirstVisibleItemPosition() > 1
            }
        }
    }
}
