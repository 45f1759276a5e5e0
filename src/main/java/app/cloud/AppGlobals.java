/*
 * Holds shared app state in static fields. These are a coroutine scope for IO work, a lazy value
 * built from ServiceFactory(12), a flow of discovery tabs that starts as an empty list, and a map
 * from string keys to page-data flows. It also holds a mode flow that starts at
 * ModeSingleton.disabled, plus an atomic loading flag and timestamp that start at false and 0.
 * Both static blocks run once, when the class loads.
 */
package app.cloud;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.collections.CollectionsKt;

import cloud.welrolor.ServiceFactory;
import cloud.welrolor.CloudDiscoveryPageData;
import cloud.welrolor.CloudDiscoveryTabData;
import java.util.List;

/**
 * 全局状态对象
 */
public final class AppGlobals {
    // 单例实例
    public static final AppGlobals instance = new AppGlobals();

    // IO协程作用域
    public static final CoroutineScope ioScope;

    static {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // The scope runs on the IO dispatcher under a new Job with no parent. Its coroutines
        // belong to no outside job, and cancelling this Job cancels all of them.
        ioScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(JobKt.Job(null)));
    }

    // 惰性初始化
    public static final Lazy reloadFlow = LazyKt.lazy(
            new ServiceFactory(12)
    );

    // 基础持有者引用
    public static final PriceCache baseHolder = PriceCache.INSTANCE;

    // 状态流
    public static final MutableStateFlow<List<CloudDiscoveryTabData>> emptyScope = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());

    // 映射表
    public static final LinkedHashMap<String, MutableStateFlow<CloudDiscoveryPageData>> pendingRequests = new LinkedHashMap<>();

    // 状态持有者（初始状态为禁用）
    public static final MutableStateFlow<ModeSpec> stateHolder;
    // 默认状态别名
    public static final MutableStateFlow<ModeSpec> defaultState;

    // 加载状态标志（线程安全）
    public static final AtomicBoolean isLoading;

    // 最后更新时间
    public static final AtomicLong lastUpdateTime;

    static {
        MutableStateFlow<ModeSpec> create = StateFlowKt.MutableStateFlow(ModeSingleton.disabled);
        // Both fields hold the same flow object, so a value set through one is read through the
        // other.
        stateHolder = create;
        defaultState = create;
        // 初始化加载状态标志
        isLoading = new AtomicBoolean(false);
        // 初始化最后更新时间
        lastUpdateTime = new AtomicLong(0L);
    }

}
