/*
 * Dialog button handlers for the shortcuts screen. Both modes dismiss the dialog, record an
 * analytics value, send a shortcut command to the fragment and finish the dialog's activity. They
 * differ only in the command code: 14 for mode 0 and 9 otherwise.
 */
package app.ui.settings;

import android.app.Activity;

import analytics.Analytics;
import app.action.ShortcutCommand;
import com.ixsavo.app.ui.fragment.screen.toolbar.WindowsShortcutsFragment;
import com.ixsavo.widget.dialog.MessageDialog;
import worker.AnalyticsKey;
import worker.AnalyticsScreen;
import properties.FragmentIds;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShortcutDialogAction implements Function0 {
   public final int mode;
   public final MessageDialog dialog;
   public final WindowsShortcutsFragment fragment;

   public ShortcutDialogAction(MessageDialog dialog, WindowsShortcutsFragment fragment, int mode) {
      this.mode = mode;
      this.dialog = dialog;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
	    WindowsShortcutsFragment fragment = this.fragment;
	    MessageDialog dialog = this.dialog;
	    switch (this.mode) {
	    case 0: {
	    	FragmentIds[] properties = WindowsShortcutsFragment.delegatedProperties3;
	    	dialog.dismiss();
	    	AnalyticsScreen screen = AnalyticsScreen.$AppViewScreen;
	    	Analytics.getInstance().put(AnalyticsKey.data_analysis_version, 1);
	    	new AtomicBoolean(false);
	    	Analytics.getInstance();
	    	// The command is sent while the activity is still running; finishing it comes last.
	    	fragment.sendCommand(new ShortcutCommand(14));
	    	Activity activity = dialog.getActivity();
	    	// When the dialog has no activity, only the command is sent and nothing is finished.
	    	if (activity != null) {
	    		activity.finish();
	    	}
	    	return Unit.INSTANCE;
	    }
	    default: {
	    	FragmentIds[] properties = WindowsShortcutsFragment.delegatedProperties3;
	    	dialog.dismiss();
	    	AnalyticsScreen screen = AnalyticsScreen.$AppViewScreen;
	    	Analytics.getInstance().put(AnalyticsKey.data_analysis_version, 1);
	    	new AtomicBoolean(false);
	    	Analytics.getInstance();
	    	fragment.sendCommand(new ShortcutCommand(9));
	    	Activity activity = dialog.getActivity();
	    	if (activity != null) {
	    		activity.finish();
	    	}
	    	return Unit.INSTANCE;
	    }
	    }
   }
}
