/*
 * Contract for channel messaging: sending serialized events between Channels, cancelling by
 * source, adding or removing handlers per channel, and sending requests with a callback.
 */
package app.bridge2;

import app.home.callbacks.DispatchCallback;
import kotlinx.serialization.KSerializer;
import app.types.Channel;

import kotlin.jvm.functions.Function1;

public interface MessageBridge {

    void sendEvent(Channel from, Channel to, KSerializer event);

    void cancel(Channel source);

    void subscribe(Channel channel, Function1 handler);

    void unsubscribe(Channel channel, Function1 handler);

    void sendRequest(Channel sender, DispatchCallback callback);

}
