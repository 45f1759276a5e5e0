package app.analytics

import app.flow.FlowCollectorAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

object EventLogger {

    val scope = CoroutineScope(Dispatchers.IO)
    val eventChannel = MutableSharedFlow<LogEvent>()
    val pendingEvents = mutableListOf<LogEvent>()
    val eventQueue = mutableListOf<LogEvent>()

    init {
        scope.launch {
            // debounce(1000L) passes a value on only after 1 s with no newer one, so a burst of
            // submits leads to a single upload.
            FlowCollectorAdapter(eventChannel, 2).debounce(1000L)
                .collect(LogUploader as kotlinx.coroutines.flow.FlowCollector<Any?>)
        }
    }

    fun submit(event: LogEvent) {
        // emit on a shared flow with no buffer suspends until the collector takes the event, so it
        // runs in a coroutine rather than on the caller.
        scope.launch {
            // A shared flow drops what is emitted while nobody collects: the event waits until the
            // collector launched in init has subscribed.
            eventChannel.subscriptionCount.first { it > 0 }
            eventChannel.emit(event)
        }
    }
}
