/*
 * Switch listener that broadcasts each new checked state and saves it through setShowStatInfo. On
 * every change it first posts a new BooleanHolder to the EventBus in ConfigHolder.DEFAULT_CONFIG.
 * It then takes the first StartupPlugin in PluginManager.registeredPlugins, installs it and passes
 * the value to its config service. If no StartupPlugin is registered it throws
 * IllegalStateException, after the event has already been posted.
 */
package app.ui.settings;

import android.widget.CompoundButton;

import app.startup2.StartupPlugin;
import account.api.SettingsStore;
import com.ixsavo.app.ui.fragment.screen.toolbar.NetworkStatusFragment;
import org.greenrobot.eventbus.EventBus;
import app.config.ConfigHolder;
import java.util.Iterator;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import plugin.Plugin;
import plugin.PluginManager;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        EventBus eventBus = ConfigHolder.DEFAULT_CONFIG;
        // A new holder per change means each subscriber sees the value from its own event.
        BooleanHolder booleanHolder = new BooleanHolder();
        booleanHolder.enabled = z;
        eventBus.post(booleanHolder);
        Object obj = null;
        Iterator it = PluginManager.registeredPlugins.iterator();
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                // The search stops at the first match, so only the earliest registered
                // StartupPlugin is used.
                if (((Plugin) next) instanceof StartupPlugin) {
                    obj = next;
                    break;
                }
            } else {
                break;
            }
        }
        Plugin plugin = (Plugin) obj;
        if (plugin != null) {
            // installPlugin runs on every toggle, before the config service is read.
            PluginManager.installPlugin(plugin);
            SettingsStore settingsStore = ((StartupPlugin) plugin).getConfigService();
            settingsStore.setShowStatInfo(z);
            return;
        }
        // Reached only when the search ends without a match and obj is still null.
        String str = "No IPlugin of " + Reflection.getOrCreateKotlinClass(StartupPlugin.class) + " was found! Has you register it?";
        throw new IllegalStateException(str.toString());
    }
}
