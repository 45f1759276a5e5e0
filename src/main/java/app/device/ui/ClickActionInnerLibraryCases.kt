package app.device.ui

// Library-internal case of ClickActionInner (kind 7, with its constructor: the served Material
// date picker holds it); no app code constructs this kind. Kept out of the build (see
// out-of-build.txt).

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

class ClickActionInnerLibraryCases(
    val kind: Int,
    val target: Any?,
    val extra: Any?,
) : RecyclerView.OnScrollListener() {

    /**
     * Month-paging form: kind 7, with the months object as target and the calendar as extra.
     */
    constructor(calendar: MaterialCalendar, months: com.google.android.material.datepicker.n_2) : this(7, months, calendar)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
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
