/*
 * Selection callback for the toolbar selector. It stores the picked index in the given state.
 * While the fragment is added, it writes the index under the fragment's result key into the
 * previous back-stack entry's saved state, then leaves. Mode 0 leaves with popBackStack and any
 * other mode with navigateUp.
 */
package app.ui.settings;

import androidx.lifecycle.SavedStateHandle;
import androidx.compose.runtime.MutableState;
import com.ixsavo.app.ui.fragment.screen.toolbar.ToolbarSelectorFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

public final class ToolbarSelectionListener implements Function1 {
   public final int mode;
   public final ToolbarSelectorFragment fragment;
   public final MutableState state;

   public ToolbarSelectionListener(ToolbarSelectorFragment fragment, MutableState state, int mode) {
      this.mode = mode;
      this.fragment = fragment;
      this.state = state;
   }

   @Override
   public final Object invoke(Object value) {
      ToolbarSelectorFragment fragment = this.fragment;
      MutableState state = this.state;
      int mode = this.mode;
      // A null value is stored and delivered as null, and any non-Integer fails the cast.
      Integer selection = (Integer) value;
      switch (mode) {
         case 0: {
            // The state is updated even when the fragment is not added, though then no result is
            // written and no navigation happens.
            state.setValue(selection);
            if (fragment.isAdded()) {
               // Hand the chosen index back to the previous screen.
               NavBackStackEntry previousEntry = NavHostFragment.findNavController(fragment).getPreviousBackStackEntry();
               // With no previous entry, the result is dropped but the screen still closes.
               if (previousEntry != null) {
                  SavedStateHandle stateHandle = previousEntry.getSavedStateHandle();
                  if (stateHandle != null) {
                     stateHandle.set(fragment.getResultKey(), selection);
                  }
               }
               NavHostFragment.findNavController(fragment).popBackStack();
            }
            return Unit.INSTANCE;
         }
         default: {
            state.setValue(selection);
            if (fragment.isAdded()) {
               NavBackStackEntry previousEntry = NavHostFragment.findNavController(fragment).getPreviousBackStackEntry();
               if (previousEntry != null) {
                  SavedStateHandle stateHandle = previousEntry.getSavedStateHandle();
                  if (stateHandle != null) {
                     stateHandle.set(fragment.getResultKey(), selection);
                  }
               }
               NavHostFragment.findNavController(fragment).navigateUp();
            }
            return Unit.INSTANCE;
         }
      }
   }
}
