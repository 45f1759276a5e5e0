/*
 * A Boolean LiveData that counts setValue calls and wraps each registered observer in a
 * VersionGatedObserver, remembering which wrapper belongs to which observer so removal can find
 * it.
 */
package app.core3

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.stacktrace.Logger2

class CountingLiveData : LiveData<Boolean> {
    var setValueCount = 0
        private set
    /**
     * Maps each caller's observer to its wrapper; registering the same observer again replaces the
     * stored wrapper.
     */
    private val observerWrappers = LinkedHashMap<Observer<in Boolean>, Observer<in Boolean>>()

    constructor() : super()
    constructor(value: Boolean) : super(value)

    override fun observe(owner: LifecycleOwner, observer: Observer<in Boolean>) {
        val wrap = VersionGatedObserver(this, observer, 0)
        observerWrappers[observer] = wrap
        super.observe(owner, wrap)
        Logger2.debug("observe $observer")
    }

    override fun observeForever(observer: Observer<in Boolean>) {
        val wrap = VersionGatedObserver(this, observer, 1)
        observerWrappers[observer] = wrap
        super.observeForever(wrap)
    }

    override fun removeObserver(observer: Observer<in Boolean>) {
        val wrap = observerWrappers.remove(observer)
        if (wrap != null) {
            super.removeObserver(wrap)
        } else {
            // The argument may be a wrapper itself, so any entry pointing at it is dropped before
            // it is removed directly.
            observerWrappers.entries.removeAll { it.value == observer }
            super.removeObserver(observer)
        }
    }

    public override fun setValue(value: Boolean?) {
        setValueCount++
        super.setValue(value)
    }
}
