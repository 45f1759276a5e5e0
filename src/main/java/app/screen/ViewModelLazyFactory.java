/*
 * Resolves the ScreenViewModel for an activity through Koin, using the activity's ViewModelStore,
 * its default creation extras and its Koin scope, with no qualifier, key or parameters. Both
 * branches perform the same resolution.
 */
package app.screen;

import app.core.BaseActivity;
import app.device2.ScreenViewModel;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.internal.Reflection;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.core.scope.Scope;

import com.ixsavo.app.ui.activity.ScreenActivity;

import kotlin.jvm.functions.Function0;

public final class ViewModelLazyFactory implements Function0 {
    /**
     * Chooses a branch in invoke, but every value resolves the same view model in the same way.
     */
    public final int index;
    public final ScreenActivity activity;

    public ViewModelLazyFactory(ScreenActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0: {
                BaseActivity owner = this.activity;
                androidx.lifecycle.ViewModelStore store = owner.getViewModelStore();
                CreationExtras extras = owner.getDefaultViewModelCreationExtras();

                Scope scope = AndroidKoinScopeExtKt.getKoinScope(owner);
                return GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(ScreenViewModel.class), store, null, extras, null, scope, null);
            }
            default: {
                BaseActivity owner = this.activity;
                androidx.lifecycle.ViewModelStore store = owner.getViewModelStore();
                CreationExtras extras = owner.getDefaultViewModelCreationExtras();

                Scope scope = AndroidKoinScopeExtKt.getKoinScope(owner);
                return GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(ScreenViewModel.class), store, null, extras, null, scope, null);
            }
        }
    }
}
