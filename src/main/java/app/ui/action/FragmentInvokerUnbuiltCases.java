package app.ui.action;

import com.ixsavo.account.ui.fragment.OAuthLoginFragment;
import com.ixsavo.app.ui.fragment.screen.guide.GestureGuideThirdFragment;
import com.ixsavo.app.ui.fragment.screen.toolbar.AdvancedOptionsFragment;
import com.ixsavo.app.ui.fragment.screen.toolbar.ObnoDexFragment;
import com.ixsavo.app.ui.fragment.screen.toolbar.ControlCenterFragment;
import com.ixsavo.app.ui.fragment.screen.toolbar.ExternalDeviceFragment;
import com.ixsavo.app.ui.fragment.screen.toolbar.GamepadManagerFragment;
import com.ixsavo.app.ui.fragment.screen.toolbar.KeyboardManagerFragment;
import com.ixsavo.app.ui.fragment.screen.toolbar.MoreToolbarSettingsFragment;
import com.ixsavo.app.ui.fragment.screen.toolbar.MouseManagerFragment;
import com.ixsavo.app.ui.fragment.screen.toolbar.NetworkStatusFragment;
import com.ixsavo.app.ui.fragment.screen.toolbar.RemoteDisplaySettingsFragment;
import com.ixsavo.app.ui.fragment.screen.toolbar.SafetySettingsFragment;
import com.ixsavo.app.ui.fragment.screen.toolbar.ToolbarBaseFragment;
import com.ixsavo.app.ui.fragment.screen.toolbar.ToolbarSelectorFragment;
import com.ixsavo.app.ui.fragment.screen.toolbar.VKOtherSettingFragment;
import com.ixsavo.app.ui.fragment.screen.toolbar.WindowsShortcutsFragment;
import com.ixsavo.cloud.ui.activity.ObnoDexGamesActivity;
import com.ixsavo.feedback.ui.activity.FeedbackActivity;
import com.ixsavo.virtual_key.ui.fragment.VKControlFragment;
import com.ixsavo.web.ui.bridge.BridgeWebActivity;
import com.ixsavo.web.ui.normal.WebActivity;
import com.ixsavo.widget.dialog.MessageDialog;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.web.bridge.BridgeViewModel;


import feedback3.FeedbackViewModel;

import viewmodel.ObnoDexGamesViewModel;

import web.page.WebPageViewModel;

import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import kotlin.jvm.JvmClassMappingKt;

/**
 * The ids of {@link FragmentInvoker} that no code builds (0 to 17, 19 to 22 and the default
 * branch), moved here unchanged. Kept out of the build (a keep: line in out-of-build.txt); the
 * class keeps id 18 (VKEditFragment's view model owner).
 */
final class FragmentInvokerUnbuiltCases {
    public final int $r8$classId;
    public final Object f$0;

    public FragmentInvokerUnbuiltCases(int classId, Object target) {
        this.$r8$classId = classId;
        this.f$0 = target;
    }

    public final Object invoke() {
        // Ids 0 to 15 and 20 differ only in the cast before b0(), so each id is tied to exactly
        // one fragment class.
        switch (this.$r8$classId) {
            case 0:
                return ((GestureGuideThirdFragment) this.f$0).b0();
            case 1:
                return ((AdvancedOptionsFragment) this.f$0).b0();
            case 2:
                return ((ObnoDexFragment) this.f$0).b0();
            case 3:
                return ((ControlCenterFragment) this.f$0).b0();
            case 4:
                return ((ExternalDeviceFragment) this.f$0).b0();
            case 5:
                return ((GamepadManagerFragment) this.f$0).b0();
            case 6:
                return ((KeyboardManagerFragment) this.f$0).b0();
            case 7:
                return ((MoreToolbarSettingsFragment) this.f$0).b0();
            case 8:
                return ((MouseManagerFragment) this.f$0).b0();
            case 9:
                return ((NetworkStatusFragment) this.f$0).b0();
            case 10:
                return ((RemoteDisplaySettingsFragment) this.f$0).b0();
            case 11:
                return ((SafetySettingsFragment) this.f$0).b0();
            case 12:
                return ((ToolbarBaseFragment) this.f$0).b0();
            case 13:
                return ((ToolbarSelectorFragment) this.f$0).b0();
            case 14:
                return ((VKOtherSettingFragment) this.f$0).b0();
            case 15:
                return ((WindowsShortcutsFragment) this.f$0).b0();
            // Ids 16, 21, 22 and the default share one call shape; only the ViewModel class
            // literal and activity type change, and both null arguments stay fixed.
            case 16:
                FeedbackActivity feedbackActivity = (FeedbackActivity) this.f$0;
                return GetViewModelKt.resolveViewModel(JvmClassMappingKt.getKotlinClass(FeedbackViewModel.class), feedbackActivity.getViewModelStore(), null, feedbackActivity.getDefaultViewModelCreationExtras(), null, AndroidKoinScopeExtKt.getKoinScope(feedbackActivity), null);
            // Ids 17 and 18 return the target itself; the cast still fails fast if the target has
            // the wrong type.
            case 17:
                return (VKControlFragment) this.f$0;
            // Id 19 calls k0() only for its effect and returns Unit, so callers still get a
            // non-null result.
            case 19:
                ((MessageDialog) this.f$0).k0();
                return Unit.INSTANCE;
            case 20:
                return ((OAuthLoginFragment) this.f$0).b0();
            case 21:
                ObnoDexGamesActivity obnoDexGamesActivity = (ObnoDexGamesActivity) this.f$0;
                return GetViewModelKt.resolveViewModel(JvmClassMappingKt.getKotlinClass(ObnoDexGamesViewModel.class), obnoDexGamesActivity.getViewModelStore(), null, obnoDexGamesActivity.getDefaultViewModelCreationExtras(), null, AndroidKoinScopeExtKt.getKoinScope(obnoDexGamesActivity), null);
            case 22:
                BridgeWebActivity bridgeWebActivity = (BridgeWebActivity) this.f$0;
                return GetViewModelKt.resolveViewModel(JvmClassMappingKt.getKotlinClass(BridgeViewModel.class), bridgeWebActivity.getViewModelStore(), null, bridgeWebActivity.getDefaultViewModelCreationExtras(), null, AndroidKoinScopeExtKt.getKoinScope(bridgeWebActivity), null);
            // Every id outside 0 to 22 lands here, so an unlisted id must carry a WebActivity or
            // the cast throws.
            default:
                WebActivity webActivity = (WebActivity) this.f$0;
                return GetViewModelKt.resolveViewModel(JvmClassMappingKt.getKotlinClass(WebPageViewModel.class), webActivity.getViewModelStore(), null, webActivity.getDefaultViewModelCreationExtras(), null, AndroidKoinScopeExtKt.getKoinScope(webActivity), null);
        }
    }
}
