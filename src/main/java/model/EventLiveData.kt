package model

import androidx.lifecycle.MutableLiveData

/** A LiveData that a view model posts one-off events through (exit, toast, launch). */
class EventLiveData<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)
}
