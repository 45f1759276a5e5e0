/*
 * Actions for the toolbar selector. Mode 0 creates the initial selection state from the fragment
 * arguments. The other modes cancel: they write null under the fragment's result key in the
 * previous back-stack entry and then leave. Mode 1 leaves by popBackStack and any other mode by
 * navigateUp.
 */
package app.ui.settings;

import android.os.BaseBundle;

import androidx.lifecycle.SavedStateHandle;
import app.state.ComposeHelper;
import com.ixsavo.app.ui.fragment.screen.toolbar.ToolbarSelectorFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

public final class ToolbarSelectorAction implements Function0 {
   public final int mode;
   public final ToolbarSelectorFragment fragment;

   public ToolbarSelectorAction(ToolbarSelectorFragment fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      ToolbarSelectorFragment fragment = this.fragment;
      switch (this.mode) {
         case 0: {
            BaseBundle bundle = fragment.getArguments();
            // With arguments but no selected_index the start is 0. With no arguments at all it is
            // -1, which no list index equals.
            return androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(bundle != null ? bundle.getInt("selected_index", 0) : -1);
         }
         case 1: {
            // When the fragment is not added, nothing is written and no navigation happens.
            if (fragment.isAdded()) {
               // Deliver an empty result to the previous screen before leaving.
               NavBackStackEntry previousEntry = NavHostFragment.findNavController(fragment).getPreviousBackStackEntry();
               if (previousEntry != null) {
                  SavedStateHandle stateHandle = previousEntry.getSavedStateHandle();
                  if (stateHandle != null) {
                     stateHandle.set(fragment.getResultKey(), null);
                  }
               }
               NavHostFragment.findNavController(fragment).popBackStack();
            }
            return Unit.INSTANCE;
         }
         default: {
            if (fragment.isAdded()) {
               NavBackStackEntry previousEntry = NavHostFragment.findNavController(fragment).getPreviousBackStackEntry();
               if (previousEntry != null) {
                  SavedStateHandle stateHandle = previousEntry.getSavedStateHandle();
                  if (stateHandle != null) {
                     stateHandle.set(fragment.getResultKey(), null);
                  }
               }
               NavHostFragment.findNavController(fragment).navigateUp();
            }
            return Unit.INSTANCE;
         }
      }
   }
}
