package app.cloud;

import app.coroutine2.CoroutineHelpers;
import app.coroutine2.MutableFloatState;

import app.coroutines.core.Coroutines;
import app.coroutines.core.MainDispatchers;
import app.coroutines.scheduling.DefaultDispatcher;
import app.coroutines.scheduling.DispatcherKind;
import app.coroutines.scope.SaveLock;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.collections.G_2;
import kotlin.coroutines.e_2;

import cloud.welrolor.ServiceFactory;

/**
 * 全局状态对象
 */
public final class AppGlobals {
    // 单例实例
    public static final AppGlobals instance = new AppGlobals();

    // IO协程作用域
    public static final SaveLock ioScope;

    static {
        DefaultDispatcher defaultDispatcher = MainDispatchers.DEFAULT;
        ioScope = Coroutines.createScope(e_2.c(DispatcherKind.IO, Coroutines.defaultScope()));
    }

    // 惰性初始化
    public static final Lazy reloadFlow = LazyKt.lazy(
            new ServiceFactory(12)
    );

    // 基础持有者引用
    public static final PriceCache baseHolder = PriceCache.INSTANCE;

    // 状态流
    public static final MutableFloatState emptyScope = CoroutineHelpers.create(G_2.d);

    // 映射表
    public static final LinkedHashMap pendingRequests = new LinkedHashMap<>();

    // 状态持有者（初始状态为禁用）
    public static final MutableFloatState stateHolder;
    // 默认状态别名
    public static final MutableFloatState defaultState;

    // 加载状态标志（线程安全）
    public static final AtomicBoolean isLoading;

    // 最后更新时间
    public static final AtomicLong lastUpdateTime;

    static {
        MutableFloatState create = CoroutineHelpers.create(ModeSingleton.disabled);
        stateHolder = create;
        defaultState = create;
        // 初始化加载状态标志
        isLoading = new AtomicBoolean(false);
        // 初始化最后更新时间
        lastUpdateTime = new AtomicLong(0L);
    }

}
