/*
 * One TextWatcher class serves two inputs, picked by the mode s. The first and second values are
 * cast only when used: a picker binding and a presenter for search, or a SelectedData and a
 * DelayViewHolder for delay. Only afterTextChanged holds logic. Search writes its matches to the
 * view model's filteredApps. Delay edits either store the number in SelectedData.data and the
 * holder's label, or restore the previous value.
 */
package app.device.apps

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.device.SelvaLorViewModel
import app.device.model.AppItem
import app.stacktrace.Logger2 as LogSettings
import app.stacktrace.Logger2
import app.support3.SupportUtils
import app.ui.callbacks.DelayViewHolder
import app.ui.callbacks.SelectedData
import com.ixsavo.device.databinding.DeviceAppPickerUiBinding as DeviceSearchPickerBinding

// Mode 0 filters the app search list; any other mode guards the delay input.
class SearchAndDelayWatcher(
    s: Int,
    val first: Any,
    val second: Any
) : TextWatcher {
    /**
     * Fixed at construction, so an instance keeps one mode for its whole life.
     */
    val s: Int = s

    private fun onSearchChangeB(start: Int, count: Int, after: Int, text: CharSequence?) {
    }

    private fun onSearchChangeA(start: Int, count: Int, after: Int, text: CharSequence?) {
    }

    private fun onDelayChangeC(start: Int, count: Int, after: Int, text: CharSequence?) {
    }

    private fun onDelayChangeD(start: Int, count: Int, after: Int, text: CharSequence?) {
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        when (s) {
            0 -> onSearchChangeA(start, count, after, text)
            else -> onDelayChangeD(start, count, after, text)
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        when (s) {
            0 -> onSearchChangeB(start, before, count, text)
            else -> onDelayChangeC(start, before, count, text)
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        when (s) {
            0 -> {
                val binding = first as DeviceSearchPickerBinding
                binding.clearIv.visibility =
                    if (editable.isNullOrEmpty()) View.GONE else View.VISIBLE
                val presenter = second as AppManagePresenter
                val vm = presenter.viewModel as SelvaLorViewModel
                val text = editable.toString()
                // Empty text stores null, not a list; a non-empty query with no hits stores an
                // empty list.
                if (text.isEmpty()) {
                    vm.filteredApps.value = null
                } else {
                    // Case-insensitive substring match on name, with a null selvaLor treated as
                    // empty; for example "ma" matches "Mail" and "Format".
                    val items =
                        vm.selvaLor.value.orEmpty()
                            .filter { it.name.contains(text, ignoreCase = true) }
                    vm.filteredApps.value = items
                }
                Logger2.write(
                    "[",
                    LogSettings.prefix,
                    "][DeviceSearchPickerPresenter]",
                    "search $editable"
                )
            }

            else -> {
                // Returning here lets the user clear the field without it being refilled, and
                // SelectedData keeps its last value.
                if (editable.isNullOrEmpty()) return

                // Non-numeric text such as "12a", or a number beyond Int range, yields null.
                val delay = editable.toString().toIntOrNull()
                val selectedData = first as SelectedData
                val holder = second as DelayViewHolder

                val max = 99999
                // Rejected input rolls back to the stored value; for example, typing "100000"
                // exceeds 99999, so the field and label show selectedData.data again.
                if (delay == null || delay > max) {
                    // The watcher detaches before setText so the rewrite does not re-enter
                    // afterTextChanged. It reattaches only after the cursor has been moved to the
                    // end.
                    holder.binding.delayEt.removeTextChangedListener(this)
                    holder.binding.delayEt.setText(SupportUtils.toEditable(selectedData.data.toString()))
                    holder.binding.delayEt.setSelection(holder.binding.delayEt.length())
                    holder.binding.delayTv.text = selectedData.data.toString()
                    holder.binding.delayEt.addTextChangedListener(this)
                }else{
                    // Accepted values are saved at once, and the label mirrors them.
                    selectedData.data = delay
                    holder.binding.delayTv.text = delay.toString()
                }
            }
        }
    }
}
