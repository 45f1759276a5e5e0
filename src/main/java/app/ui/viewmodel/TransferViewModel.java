package app.ui.viewmodel;

import app.emulator.EmulatorInstance;

import app.settings.Settings2;
import app.settings.SettingsKeys;
import app.settings.SettingsRange;
import androidx.lifecycle.ViewModel;


/**
 * Holds four public, mutable references that this class never assigns itself.
 */
public final class TransferViewModel extends ViewModel {

   public EmulatorInstance sessionState;
   public SettingsKeys networkState;
   public Settings2 storageState;
   public SettingsRange transferState;

}
