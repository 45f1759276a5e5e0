/*
 * Acts as the "perf" plugin. install starts a background fetch of the perf config, creates the
 * looper monitor and the resources watcher, then applies any config already cached to the watcher.
 * The activity callbacks set a state on a ThreadMonitor, which is created lazily through
 * ComponentFactory(0) on first use. resourcesWatcher is lateinit, so it must not be read before
 * install has run.
 */
package app.perf

import kotlinx.serialization.json.JsonObject

import app.config2.ConfigKey
import app.config2.ConfigUtil
import app.watcher.ResourcesWatcher
import app.monitor.MainLooperMonitor
import app.monitor.ThreadMonitor
import app.service.AppUtils
import app.stacktrace.Logger2
import app.util2.ActivityLifecycleDefaults

import json.JsonHolder

import plugin.Plugin

import app.dispatch2.TaggedHolder

import jsonutil.AppContextHolder

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import android.app.Activity
import android.os.Bundle

class PerfModule : Plugin("perf"), ActivityLifecycleDefaults {
    /**
     * The ThreadMonitor is built only once, on the first lifecycle callback that reads value;
     * later callbacks reuse it.
     */
    val lazyMonitor = lazy(ComponentFactory(0))
    var monitor: MainLooperMonitor? = null
    public lateinit var resourcesWatcher: ResourcesWatcher

    override fun install() {
        super.install()
        // The fetch is not awaited, so the read below sees whatever was stored before, possibly by
        // an earlier launch.
        GlobalScope.launch {
            ConfigUtil.DEFAULT.fetchAndStore(arrayOf(ConfigKey.android_perf_config))
        }
        monitor = MainLooperMonitor()
        resourcesWatcher = ResourcesWatcher()

        // Read the cached perf config and apply its limits to the watcher
        val rawJson = TaggedHolder.create("config_kv_56").getString("android_perf_config", "")
        var headerMap: JsonObject? = null
        if (rawJson != null && rawJson.length != 0) {
            try {
                if (rawJson.length != 0) {
                    // A nullable serializer is used, so JSON null leaves headerMap null. Any parse
                    // exception is logged with the raw text and also leaves headerMap null.
                    headerMap = JsonHolder.json.decodeFromString(AppUtils.makeNullableSerializer(JsonObject.serializer()), rawJson)
                }
            } catch (e: Exception) {
                Logger2.d("JsonIO", rawJson, e)
            }
        }

        // Without a parsed object the watcher keeps its own default interval and fd limit.
        if (headerMap != null) {
            resourcesWatcher.statisticsIntervalMillis = AppContextHolder.getLong(headerMap, "statistics_time_interval", 1000L)
            resourcesWatcher.warnFdSize = AppContextHolder.getInt(1000, headerMap, "warn_fd_size")
        }
    }

    /**
     * Creation and destruction both set state 3, and resume sets state 1. Other lifecycle events
     * keep the defaults from ActivityLifecycleDefaults.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        (lazyMonitor.value as ThreadMonitor).setState(3)
    }

    override fun onActivityDestroyed(activity: Activity) {
        (lazyMonitor.value as ThreadMonitor).setState(3)
    }

    override fun onActivityResumed(activity: Activity) {
        (lazyMonitor.value as ThreadMonitor).setState(1)
    }
}
