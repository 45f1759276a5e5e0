/*
 * Supplier for the settings fragment: mode 0 yields the fragment's host activity, and any other
 * mode yields the fragment itself.
 */
package app.ui.settings;

import com.ixsavo.app.ui.fragment.screen.toolbar.MuMuSettingsFragment;

import kotlin.jvm.functions.Function0;

public final class MuMuSettingsProvider implements Function0 {
	   public final int mode;
	   public final MuMuSettingsFragment fragment;

	   public MuMuSettingsProvider(MuMuSettingsFragment fragment, int mode) {
	      this.mode = mode;
	      this.fragment = fragment;
	   }

	   @Override
	   public final Object invoke() {
	      switch (this.mode) {
	      case 0:
	    	  // requireActivity throws IllegalStateException when the fragment is not attached to
	    	  // an activity.
	    	  return this.fragment.requireActivity();
	      default:
	    	  return this.fragment;
	      }
	   }
	}
