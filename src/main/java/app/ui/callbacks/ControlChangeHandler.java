/*
 * Turns changes from a virtual-key control into actions, with the behaviour chosen by the variant
 * fixed at construction. Variant 0 scales a scroll step by the key's sensitivity, encodes a
 * two-finger scroll event as JSON and reports it through RollerViewModel. Variant 1 scales a
 * movement pair by the key's X and Y factors and the global sensitivity from the first registered
 * StartupPlugin, then posts a SendVKControlEvent. Every other variant selects or unselects the key
 * on the fragment according to a flag and an int. Every variant returns Unit.
 */
package app.ui.callbacks;

import kotlinx.serialization.KSerializer;
import kotlin.reflect.KProperty;
import app.config.ConfigHolder;
import app.plan2.RollerViewModel;
import viewmodel.VKControlViewModel;
import app.stacktrace.Logger2;
import app.startup2.StartupPlugin;
import app.support.AppUtils;
import app.pelrarix.model.ConfigVKExtra;
import app.pelrarix.model.ConfigVKInfo;
import app.cynenor.SendVKControlEvent;
import com.ixsavo.virtual_key.ui.fragment.VKControlFragment;
import gesture.MouseRollerEvent;
import json.JsonHolder;
import plugin.Plugin;
import plugin.PluginManager;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ControlChangeHandler implements Function2 {
    public final int variant;
    public final ConfigVKInfo controlState;
    public final VKControlFragment fragment;

    /**
     * This two-argument constructor always gives variant 0, the scroll handling.
     */
    public ControlChangeHandler(VKControlFragment vKControlFragment, ConfigVKInfo configVKInfo) {
        this.variant = 0;
        this.controlState = configVKInfo;
        this.fragment = vKControlFragment;
    }

    public ControlChangeHandler(VKControlFragment vKControlFragment, ConfigVKInfo configVKInfo, int i) {
        this.variant = i;
        this.fragment = vKControlFragment;
        this.controlState = configVKInfo;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ConfigVKInfo controlState = this.controlState;
        VKControlFragment vKControlFragment = this.fragment;
        switch (this.variant) {
            case 0:
                boolean booleanValue = (Boolean) obj;
                int intValue = (Integer) obj2;
                int sensitivity = controlState.getExtra().getSensitivity();
                // The raw step is multiplied by 4 before any scaling.
                float f2 = intValue * 4;
                // 10% of the step is fixed, the remaining 90% scales with the sensitivity percentage
                int i3 = Math.round(f2 * 0.9f * sensitivity / 100.0f + 0.1f * f2);
                // An event is sent only when the flag is true and the step is nonzero. For
                // example, a step of 5 with sensitivity 50 gives f2 = 20, then 20 × 0.9 × 50 / 100
                // = 9, plus 2, which rounds to 11. The event's vertical amount is then -11 and its
                // horizontal amount 0.
                if (booleanValue && intValue != 0) {
                    VKControlViewModel controlViewModel = vKControlFragment.getControlViewModel();
                    kotlinx.serialization.json.Json jsonConfig = JsonHolder.json;
                    MouseRollerEvent mouseRollerEvent = new MouseRollerEvent("two_fingers_scroll", 0, -i3);
                    String str;
                    try {
                        kotlinx.serialization.json.Json jsonCodec = JsonHolder.json;
                        str = jsonCodec.encodeToString((KSerializer) MouseRollerEvent.Companion.serializer(), mouseRollerEvent);
                    } catch (Exception e) {
                        String kClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(MouseRollerEvent.class).getSimpleName();
                        Logger2.error("JsonIO", kClass == null ? "" : kClass, e);
                        str = "";
                    }
                    RollerViewModel.Companion.reportEvent(str);
                }
                return Unit.INSTANCE;
            case 1:
                float floatValue = (Float) obj;
                float floatValue2 = (Float) obj2;
                VKControlViewModel controlViewModel2 = vKControlFragment.getControlViewModel();
                ConfigVKExtra extra = controlState.getExtra();
                // A null per-key X factor counts as 1.0, and the same holds for the Y factor read
                // below.
                Float f3 = extra.getMovableVKSenX();
                // This is a linear search for the first registered plugin that is a StartupPlugin.
                // If none is found, the loop ends with found set to null.
                Iterator iterator = PluginManager.registeredPlugins.iterator();
                Object found;
                do {
                    if (!iterator.hasNext()) {
                        found = null;
                        break;
                    }
                    found = iterator.next();
                } while (!((Plugin) found instanceof StartupPlugin));
                Plugin plugin = (Plugin) found;
                // Without a StartupPlugin, no event is posted and the handler throws
                // IllegalStateException.
                if (plugin == null) {
                    throw new IllegalStateException(("No IPlugin of " + kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(StartupPlugin.class) + " was found! Has you register it?").toString());
                }
                PluginManager.installPlugin(plugin);
                // The global sensitivity is held as a percentage. For example, 50 gives a factor
                // of 0.5, and with a null X factor floatValue3 is then 0.5 as well.
                float vkSensitivity2 = ((StartupPlugin) plugin).getConfigService().getVkSensitivity() / 100.0f;
                float floatValue3 = (f3 != null ? f3.floatValue() : 1.0f) * vkSensitivity2;
                Float f4 = extra.getMovableVKSenY();
                // The posted event carries a one-element list holding the scaled size of the two
                // incoming floats under the X and Y factors.
                List list = kotlin.collections.CollectionsKt.listOf(AppUtils.serializeScaledSize(floatValue, floatValue2, floatValue3, vkSensitivity2 * (f4 != null ? f4.floatValue() : 1.0f)));
                ConfigHolder.DEFAULT_CONFIG.post(new SendVKControlEvent(list));
                return Unit.INSTANCE;
            default:
                boolean booleanValue2 = (Boolean) obj;
                int intValue2 = (Integer) obj2;
                // If the flag is true and the int is 0, the key is selected. If the flag is false,
                // the key is unselected. If the flag is true and the int is nonzero, nothing
                // happens.
                if (booleanValue2 && intValue2 == 0) {
                    vKControlFragment.onVkSelected(controlState, true, false);
                } else if (!booleanValue2) {
                    vKControlFragment.onVkSelected(controlState, false, false);
                }
                return Unit.INSTANCE;
        }
    }
}
