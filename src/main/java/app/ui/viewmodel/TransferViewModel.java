/*
 * An Android ViewModel holding four public, mutable references of emulator and settings types with
 * no logic of its own; callers set and read them directly.
 */
package app.ui.viewmodel;

import app.emulator.EmulatorInstance;

import app.settings.EmulatorSettings;
import app.settings.SettingsKeys;
import app.settings.SettingsRange;
import androidx.lifecycle.ViewModel;


public final class TransferViewModel extends ViewModel {

   public EmulatorInstance sessionState;
   public SettingsKeys networkState;
   public EmulatorSettings storageState;
   public SettingsRange transferState;

}
