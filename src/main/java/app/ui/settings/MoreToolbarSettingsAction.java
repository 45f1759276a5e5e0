/*
 * Click handlers for the more-toolbar settings screen, chosen by mode. Mode 0 records an analytics
 * value and navigates. Mode 1 opens a selection screen for the auto-hide toolbar option. Any other
 * mode navigates to a third destination. Every branch finds the fragment's NavController and goes
 * through navigateSafely.
 */
package app.ui.settings;

import app.util2.ViewNavExtKt;
import android.os.Bundle;

import analytics.Analytics;
import com.ixsavo.app.ui.fragment.screen.toolbar.MoreToolbarSettingsFragment;
import worker.AnalyticsKey;
import worker.AnalyticsScreen;
import androidx.navigation.NavController;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import androidx.navigation.fragment.NavHostFragment;
import app.util2.ResExtKt;

public final class MoreToolbarSettingsAction implements Function0 {
   public final int mode;
   public final MoreToolbarSettingsFragment fragment;

   public MoreToolbarSettingsAction(MoreToolbarSettingsFragment fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      MoreToolbarSettingsFragment fragment = this.fragment;
      switch (this.mode) {
      case 0: {
          AnalyticsScreen screen = AnalyticsScreen.$AppViewScreen;
          Analytics.getInstance().put(AnalyticsKey.data_analysis_version, 1);
          ViewNavExtKt.navigateSafely(NavHostFragment.findNavController(fragment), 2131361897, null, null, null);
          return Unit.INSTANCE;
      }
      case 1: {
          // The three option labels are read from resources in display order, and that order
          // defines the indices used for selected_index.
          ArrayList options = CollectionsKt.arrayListOf(new String[]{ResExtKt.resString(2131952649),
                  ResExtKt.resString(2131952650), ResExtKt.resString(2131952651)});
          NavController controller = NavHostFragment.findNavController(fragment);
          Bundle bundle = new Bundle();
          bundle.putString("title", ResExtKt.resString(2131952652));
          // The current option value is sent as the starting selection. It must be a Number, or
          // the cast fails.
          bundle.putInt("selected_index", ((Number) fragment.getViewModel().getAutoHideToolbarOption().getValue()).intValue());
          bundle.putStringArrayList("option_list", options);
          // Names the key under which this screen expects the chosen option to come back.
          bundle.putString("result_key", "result_auto_hide_toolbar");
          Unit unit = Unit.INSTANCE;
          ViewNavExtKt.navigateSafely(controller, 2131361884, bundle, null, null);
          return Unit.INSTANCE;
      }
      default: {
          ViewNavExtKt.navigateSafely(NavHostFragment.findNavController(fragment), 2131361883, null, null, null);
          return Unit.INSTANCE;
      }
      }
   }
}
