package app.device;

import app.toast.ToastKt;
import app.toast.ToastSize;
import app.toast.ToastType;

import com.google.android.gms.internal.measurement.B1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Shows text as a toast. create copies only text into a new instance and ignores its first
 * argument.
 */
public final class ShowTextToastF extends Xc.i implements Function2 {
    public final String text;

    public ShowTextToastF(String str, Vc.a_2 continuation) {
        super(2, continuation);
        this.text = str;
    }

    @Override
    public final Vc.a_2 create(Object obj, Vc.a_2 continuation) {
        return new ShowTextToastF(this.text, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A new instance runs on each call. The first argument must be a zd.C_2, or the cast
        // throws ClassCastException.
        ShowTextToastF showTextToastF = (ShowTextToastF) create((zd.C_2) obj, (Vc.a_2) obj2);
        Unit unit = Unit.INSTANCE;
        return showTextToastF.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Wc.a_2 coroutineSingletons = Wc.a_2.COROUTINE_SUSPENDED;
        B1_2.B(obj);
        ToastType toastType = ToastType.TEXT_TOAST;
        ToastSize toastSize = ToastSize.LARGE;
        return ToastKt.showAppToast(this.text, 0, 8);
    }
}
