/*
 * Coroutine body that refreshes a ResourcesWrapper: it rebuilds Resources from the application
 * context wrapped by AppLocale and stores them in the host's delegate. invoke builds a fresh
 * instance bound to the same host through create, then runs invokeSuspend, which finishes without
 * suspending and returns Unit.
 */
package app.core;

import app.config2.AppLocale;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.flow.StateFlow;
import app.util2.ContextUtil;


import android.content.res.Resources;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

// 协程：获取本地化资源
public final class LocaleResourcesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResourcesWrapper host;

    // 构造函数
    public LocaleResourcesCoroutine(ResourcesWrapper resourcesWrapper, Continuation continuation) {
        super(2, continuation);
        this.host = resourcesWrapper;
    }

    @Override
    // 创建协程
    public final Continuation create(Object object, Continuation continuation) {
        return new LocaleResourcesCoroutine(this.host, continuation);
    }

    @Override
    // 协程调用
    public final Object invoke(Object object, Object object2) {
        // The first argument must be a Locale or the cast throws; create ignores it, so the new
        // resources depend only on AppLocale.
        return ((LocaleResourcesCoroutine) create((Locale) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    // 协程执行
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in on resume is rethrown here, before the host is touched.
        ResultKt.throwOnFailure(object);
        StateFlow localeFlow = AppLocale.localeFlow;
        // 获取本地化资源
        Resources resources = AppLocale.INSTANCE.wrapContext(ContextUtil.getApplication()).getResources();
        this.host.delegate = resources;
        return Unit.INSTANCE;
    }
}
