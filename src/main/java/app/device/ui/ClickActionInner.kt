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
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

/**
 * One scroll listener whose behaviour is chosen by kind. target and extra are cast to a different
 * type in each kind, so passing the wrong pair throws ClassCastException on the first scroll
 * callback.
 */
class ClickActionInner(
    val kind: Int,
    val target: Any?,
    val extra: Any?,
) : RecyclerView.OnScrollListener() {

    /**
     * Month-paging form: kind 7, with the months object as target and the calendar as extra.
     */
    constructor(calendar: MaterialCalendar, months: com.google.android.material.datepicker.n_2) : this(7, months, calendar)

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Restore the saved item animator once scrolling has stopped.
        if (kind == 8 && newState == RecyclerView.SCROLL_STATE_IDLE) {
            val source = target as RecyclerView
            source.j1?.remove(this)
            // extra is cast as nullable, so a null extra leaves the list with no item animator.
            source.setItemAnimator(extra as RecyclerView.ItemAnimator?)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Kinds 0 to 6 show the divider only once the list is scrolled past its first items.
        when (kind) {
            // Kinds 0 to 6 differ only in how target and extra are cast and where the divider is
            // reached.
            0 -> {
                val linearLayout = target as LinearLayoutManager
                val listBinding = extra as LinearListBinding
                listBinding.divideLine.isVisible = linearLayout.R0() > 1
            }
            1 -> {
                val linearLayout = target as LinearLayoutManager
                val pickerBinding = extra as DeviceAppPickerUiBinding
                pickerBinding.divideLine.isVisible = linearLayout.R0() > 1
            }
            2 -> {
                // The layout manager is read on every callback, so it must still be a
                // LinearLayoutManager when scrolling happens.
                val linearLayout = (target as RecyclerView).getLayoutManager() as LinearLayoutManager
                val recyclerBinding = extra as RecyclerListBinding
                recyclerBinding.divideLine.isVisible = linearLayout.R0() > 1
            }
            3 -> {
                val linearLayout = target as SmoothScrollLinearLayoutManager
                val fragment = extra as ObnoDexDevicesFragment
                (fragment.binding.divideLine as View).isVisible = linearLayout.R0() > 1
            }
            4 -> {
                val gridLayout = target as GridLayoutManager
                val fragment = extra as ObnoDexDeviceDetailFragment
                fragment.binding.divideLine.isVisible = gridLayout.R0() > 1
            }
            5 -> {
                val gridLayout = target as GridLayoutManager
                val fragment = extra as MyDeviceDetailFragment
                fragment.binding.divideLine.isVisible = gridLayout.R0() > 1
            }
            6 -> {
                val linearLayout = target as LinearLayoutManager
                val fragment = extra as HomeRemoteDeviceFragment
                (fragment.binding.divideLine as View).isVisible = linearLayout.R0() > 1
            }
            7 -> {
                // Keep the current month and the month title in step with the paged list.
                val calendar = extra as MaterialCalendar
                // A negative dx means the list moved toward its start, and each direction reads
                // its position through a different call.
                val position = if (dx < 0) {
                    (calendar.h1.getLayoutManager() as LinearLayoutManager).U0()
                } else {
                    (calendar.h1.getLayoutManager() as LinearLayoutManager).V0()
                }
                val base = target as com.google.android.material.datepicker.n_2
                val constraints = base.v
                val monthStart = com.google.android.material.datepicker.q_2.a(constraints.d.d)
                // The position is counted in months from the start month, so position 3 gives the
                // third month after it.
                monthStart.add(Calendar.MONTH, position)
                val date = com.google.android.material.datepicker.j(monthStart)
                calendar.d1 = date
                val title = calendar.m1
                // This Calendar is built apart from monthStart and set to day 1, so the title
                // always names the first of the month.
                val firstDay = com.google.android.material.datepicker.q_2.a(constraints.d.d)
                firstDay.add(Calendar.MONTH, position)
                firstDay.set(Calendar.DAY_OF_MONTH, 1)
                val utcFirstDay = com.google.android.material.datepicker.q_2.a(firstDay)
                utcFirstDay.get(Calendar.MONTH)
                utcFirstDay.get(Calendar.YEAR)
                utcFirstDay.getMaximum(Calendar.DAY_OF_WEEK)
                utcFirstDay.getActualMaximum(Calendar.DAY_OF_MONTH)
                utcFirstDay.getTimeInMillis()
                val timeInMillis = utcFirstDay.getTimeInMillis()
                val locale = Locale.getDefault()
                val timeSource: AtomicReference<*> = com.google.android.material.datepicker.q_2.a
                // The "yMMMM" skeleton yields the year and the full month name, ordered as the
                // locale prefers.
                val format = DateFormat.getInstanceForSkeleton("yMMMM", locale)
                // With UTC fixed, the text depends only on timeInMillis and not on the device time
                // zone.
                format.setTimeZone(TimeZone.getTimeZone("UTC"))
                // Standalone capitalisation suits a month name shown on its own as a title.
                format.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE)
                title.setText(format.format(Date(timeInMillis)))
                calendar.m0(constraints.d.e(date))
            }
        }
    }
}
