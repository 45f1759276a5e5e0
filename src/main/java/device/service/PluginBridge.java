/*
 * Keeps per-key device-state bookkeeping on its own IO-dispatched coroutine scope and locates the
 * registered device plugin so a caller can wait on its device list. checkMatchingEntry takes the
 * first DevicePlugin in the plugin manager's registry and installs it. It then suspends until the
 * plugin's device LiveData, read as a flow, emits a value that MatchingEntryCheckTask accepts for
 * the given key.
 */
package device.service;


import kotlinx.coroutines.flow.FlowKt;
import app.device3.DevicePlugin;
import app.protocol.ProtoEnumHelper;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.internal.Reflection;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;

import plugin.PluginManager;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;
import androidx.lifecycle.FlowLiveDataConversions;

public final class PluginBridge {

    public final CoroutineScope scope;
    /**
     * cache and listeners are concurrent maps, but history and index are plain maps that are not
     * synchronized.
     */
    public final ConcurrentHashMap<String, kotlinx.coroutines.flow.MutableStateFlow<app.device.model.DeviceState>> cache;
    public final LinkedHashMap<String, java.util.List<CacheEntryInfo>> history;
    public final ConcurrentHashMap<String, kotlinx.coroutines.Job> listeners;
    public final HashMap<String, kotlinx.coroutines.Job> index;

    {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        // The scope gets its own root Job with no parent, so cancelling it affects only the
        // coroutines launched through this bridge.
        CompletableJob context = JobKt.Job(null);
        this.scope = CoroutineScopeKt.CoroutineScope(dispatcher.plus(context));
        this.cache = new ConcurrentHashMap<>();
        this.history = new LinkedHashMap<>();
        this.listeners = new ConcurrentHashMap<>();
        this.index = new HashMap<>();
    }

    /**
     * Returns COROUTINE_SUSPENDED while no matching device list has arrived yet, and returns Unit
     * when a match is found without suspending.
     */
    public static final Object checkMatchingEntry(PluginBridge bridge, String key, SuspendLambda continuation) {
        Object candidate = null;
        Iterator iterator = PluginManager.registeredPlugins.iterator();

        // Linear scan that stops at the first DevicePlugin. If the registry holds none, candidate
        // ends as null and the check below fails.
        while (true) {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }

            candidate = iterator.next();

            if (candidate instanceof DevicePlugin) {
                break;
            }
        }

        DevicePlugin plugin = (DevicePlugin) candidate;

        // With no DevicePlugin registered, the call fails at once with IllegalStateException
        // instead of waiting.
        if (plugin == null) {
            StringBuilder message = ProtoEnumHelper.concatWithType("No IPlugin of ", Reflection.getOrCreateKotlinClass(DevicePlugin.class), " was found! Has you register it?");
            throw new IllegalStateException(message.toString());
        }

        // The plugin is installed before its device service is read.
        PluginManager.installPlugin(plugin);

        // first stops collecting at the first emitted device list that check accepts for the key,
        // and the matching value itself is not returned to the caller.
        MatchingEntryCheckTask check = new MatchingEntryCheckTask(key); Object obj = FlowKt.first(FlowLiveDataConversions.asFlow(plugin.getDeviceService().getDeviceState().getDevices()), (devices, c) -> check.invoke(devices, c), continuation);

        // Passing the suspended marker upward makes the caller suspend too until the flow produces
        // a match.
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }

        return Unit.INSTANCE;
    }
}
