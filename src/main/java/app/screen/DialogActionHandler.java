/*
 * Runs one of three dialog actions when the dialog calls it as a Kotlin Function0, chosen by the
 * kind given at construction. Kind 0 finds the registered IObnoDexPlugin, installs it, asks its
 * service to release the current device id, marks the view model's exit as handled, then dismisses
 * the dialog and finishes the activity. Kind 1 sends a BaseAction(2) command to the view model,
 * and kind 2 opens the emulator list. Every handled kind dismisses the dialog only after its own
 * work, so a step that throws leaves the dialog shown, and each kind returns Unit.
 */
package app.screen;

import com.ixsavo.app.ui.activity.ScreenActivity;
import com.ixsavo.widget.dialog.MessageDialog;

import app.action.BaseAction;
import worker.AnalyticsKey;
import worker.AnalyticsScreen;
import app.obnodex.boot.IObnoDexPlugin;
import app.analytics.params.AnalyticsParams;
import app.device.model.CostRecord;
import app.device.model.MyDevice;
import app.device2.ScreenViewModel;
import plugin.Plugin;
import plugin.PluginManager;
import app.protocol.ProtoEnumHelper;
import kotlin.jvm.internal.Reflection;
import analytics.Analytics;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogActionHandler implements Function0 {
    /**
     * Selects the branch of invoke: 0, 1 or 2 are handled, and any other value makes invoke throw
     * IllegalStateException.
     */
    public final int kind;
    public final ScreenActivity activity;
    public final MessageDialog dialog;

    public DialogActionHandler(ScreenActivity activity, MessageDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MessageDialog dialog = this.dialog;
        ScreenActivity activity = this.activity;
        switch (kind) {
            case 0:
                ScreenViewModel viewModel = activity.getViewModel();
                viewModel.getClass();

                Object found = null;
                // Scans in registration order and stops at the first IObnoDexPlugin, so any later
                // matches are ignored.
                Iterator it = PluginManager.registeredPlugins.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (next instanceof IObnoDexPlugin) {
                        found = next;
                        break;
                    }
                }
                // With no IObnoDexPlugin registered, this throws before release. The dialog stays
                // open and the activity is not finished.
                if (found == null) {
                    throw new IllegalStateException(
                            ProtoEnumHelper.concatWithType("No IPlugin of ",
                                    Reflection.getOrCreateKotlinClass(IObnoDexPlugin.class),
                                    " was found! Has you register it?").toString());
                }
                PluginManager.installPlugin((Plugin) found);
                ((IObnoDexPlugin) found).getService().release(viewModel.getDeviceId());
                // Runs only after release returns; if release throws, the flag is never set.
                viewModel.setExitHandled(true);
                MyDevice device = activity.getViewModel().getDeviceInfo();
                // Either the device info or its ObnoDex cost record may be null, and either null
                // skips the analytics parameter block.
                if (device != null) {
                    CostRecord costRecord = device.getObnoDex();
                    if (costRecord != null) {
                        AnalyticsScreen screen = AnalyticsScreen.$AppViewScreen;
                        AnalyticsParams event = Analytics.newParams();
                        event.put(AnalyticsKey.data_analysis_version, 1);
                        event.put(AnalyticsKey.cloud_device_type, costRecord.getDeviceType());
                    }
                }
                dialog.dismiss();
                activity.finish();
                return Unit.INSTANCE;
            case 1:
                // Unlike kind 0, this leaves the activity running and only closes the dialog after
                // the command is sent.
                activity.getViewModel().sendCommand(new BaseAction(2));
                dialog.dismiss();
                return Unit.INSTANCE;
            case 2:
                activity.navigateToEmulatorList();
                dialog.dismiss();
                return Unit.INSTANCE;
            default:
                // Reached by any kind outside 0 to 2.
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
