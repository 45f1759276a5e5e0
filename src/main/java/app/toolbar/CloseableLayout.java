/*
 * ConstraintLayout holding a DelayRowBinding and two optional callbacks, onClickAction and
 * onDismiss, which this class stores and returns through its getters and setters.
 * setCloseIconVisible shows or hides the image view held in binding.c.
 */
package app.toolbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

import rows.DelayRowBinding;
import app.ui3.ViewExtensionsKt;

public final class CloseableLayout extends ConstraintLayout {
    /**
     * Not set by the constructor: it stays null until assigned from outside, and
     * setCloseIconVisible does nothing while it is null.
     */
    public DelayRowBinding binding;

    public Function0 onClickAction;

    public Function0 onDismiss;

    @Nullable
    public final Function0<Unit> getOnClickAction() {
        return this.onClickAction;
    }

    @Nullable
    public final Function0<Unit> getOnDismiss() {
        return this.onDismiss;
    }

    /**
     * A null binding or a null c view makes either branch return quietly. true passes the view to
     * ViewExtensionsKt.show and false passes it to ViewExtensionsKt.gone.
     */
    public final void setCloseIconVisible(boolean visible) {
        DelayRowBinding delayRowBinding;
        DelayRowBinding delayRowBinding2;
        if (visible) {
            delayRowBinding2 = this.binding;
            if (delayRowBinding2 == null) {
                return;
            }
            AppCompatImageView appCompatImageView = (AppCompatImageView) delayRowBinding2.c;
            if (appCompatImageView == null) {
                return;
            }
            ViewExtensionsKt.show(appCompatImageView);
            return;
        }
        delayRowBinding = this.binding;
        if (delayRowBinding == null) {
            return;
        }
        AppCompatImageView appCompatImageView2 = (AppCompatImageView) delayRowBinding.c;
        if (appCompatImageView2 == null) {
            return;
        }
        ViewExtensionsKt.gone(appCompatImageView2);
    }

    public final void setOnClickAction(@Nullable Function0<Unit> function0) {
        this.onClickAction = function0;
    }

    public final void setOnDismiss(@Nullable Function0<Unit> function0) {
        this.onDismiss = function0;
    }

    /**
     * Only forwards to ConstraintLayout, so binding and both callbacks start null.
     */
    public CloseableLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
