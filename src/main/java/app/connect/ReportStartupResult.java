package app.connect;

import analytics.Analytics;

import app.ui5.AttachStateWatcher;

import com.ixsavo.streamer.push.TerminalUpgrade;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import tracking.AnalyticsEvent;
import worker.AnalyticsKey;
import worker.AnalyticsScreen;
import app.util2.ResExtKt;
import kotlin.ResultKt;

/**
 * Coroutine that measures the time since the recorded start, cancels any upgrade countdown and
 * reports a result message chosen by the upgrade's result code.
 */
public final class ReportStartupResult extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ConnectPresenter owner;
    public final TerminalUpgrade upgrade;

    public ReportStartupResult(ConnectPresenter connectPresenter, TerminalUpgrade terminalUpgrade, Continuation continuation) {
        super(2, continuation);
        this.owner = connectPresenter;
        this.upgrade = terminalUpgrade;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((ReportStartupResult) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return new ReportStartupResult(this.owner, this.upgrade, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String uResString;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        long currentTimeMillis = System.currentTimeMillis();
        ConnectPresenter connectPresenter = this.owner;
        // A missing or non-Long "start_time" counts as 0, so the duration then equals the current
        // epoch time; with a start of 2000 and now at 5000 it is 3000.
        Object startTime = ((AnalyticsEvent) connectPresenter.eventParams.event).params.get("start_time");
        Long startTimeMillis = startTime instanceof Long ? (Long) startTime : null;
        long longValue = currentTimeMillis - (startTimeMillis != null ? startTimeMillis.longValue() : 0L);
        AnalyticsScreen analyticsScreen = AnalyticsScreen.$AppViewScreen;
        AnalyticsEvent analyticsEvent = Analytics.newEvent();
        analyticsEvent.put(AnalyticsKey.data_analysis_version, 1);
        analyticsEvent.put(AnalyticsKey.duration, longValue);
        AttachStateWatcher attachStateWatcher = connectPresenter.upgradeCountdown;
        // The countdown may be absent; a running one is cancelled once the result is in.
        if (attachStateWatcher != null) {
            attachStateWatcher.cancel();
        }
        int result = this.upgrade.getData().getResult();
        // results 1 and 2 have their own message; any other result uses the fallback one
        switch (result) {
            case 1:
                uResString = ResExtKt.resString(2131951866);
                break;
            case 2:
                uResString = ResExtKt.resString(2131951868);
                break;
            default:
                uResString = ResExtKt.resString(2131951867);
                break;
        }
        // The chosen message is kept as the retry hint and also reported with a newline appended.
        connectPresenter.retryHint = uResString;
        ConnectPresenter.reportSilentUpgradeResult(connectPresenter, uResString + "\n");
        return Unit.INSTANCE;
    }
}
