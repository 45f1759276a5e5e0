package app.device

import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.device.model.AppItem

class SelvaLorViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val appsData = MutableLiveData(null)
    /**
     * Both lazy values come from SavedStateValueProvider on first read, not when the view model is
     * built.
     */
    val selvaLor: LiveData<List<AppPinsBody?>?> by lazy(SavedStateValueProvider(savedStateHandle, 2))
    val selectedData = MutableLiveData<SparseArray<AppItem?>?>(null)
    val checkedLazy: LiveData<List<Any?>?> by lazy(SavedStateValueProvider(savedStateHandle, 3))
    /**
     * Starts as an empty SparseArray, unlike selectedData, which starts as null.
     */
    val positionsData = MutableLiveData(SparseArray<Int?>())
}
